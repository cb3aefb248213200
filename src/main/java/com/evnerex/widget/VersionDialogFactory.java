/*
 * Creates the VersionDialogBase subclass that matches a VersionDialogType. The time argument
 * reaches only the splash variant. The settings and global variants are built from the activity
 * and mediator alone.
 */
package com.evnerex.widget;

import com.evnerex.base.BaseActivity;
import com.evnerex.mediator.MediatorPartner;

public class VersionDialogFactory {

    public static VersionDialogBase handleVersionDialog(BaseActivity           activity,
                                                        VersionDialogType      type,
                                                        MediatorPartner        mediatorPartner) {
        // Supplies 0 as the default time.
        return handleVersionDialog(activity, type, mediatorPartner, 0);
    }

    public static VersionDialogBase handleVersionDialog(BaseActivity           activity,
                                                        VersionDialogType      type,
                                                        MediatorPartner        mediatorPartner,
                                                        long                   time) {

        VersionDialogBase versionDialogBase = null;

        // A null type throws NullPointerException when the enum switch evaluates it, before any
        // case is tried.
        switch (type) {
            case SPLASH_SCREEN_VERSION_DIALOG:
                versionDialogBase = new SplashScreenVersionDialog(activity, mediatorPartner, time);
                break;

            case SETTINGS_VERSION_DIALOG:
                versionDialogBase = new SettingVersionDialog(activity, mediatorPartner);
                break;

            case GLOBLE_VERISON_CHECK:
                versionDialogBase = new GlobleVersionDialog(activity, mediatorPartner);
                break;

            default:
                // Reached only by a constant not listed above. All three current VersionDialogType
                // values are handled.
                throw new IllegalArgumentException("Unsupported version dialog type");
        }

        return versionDialogBase;
    }
}
