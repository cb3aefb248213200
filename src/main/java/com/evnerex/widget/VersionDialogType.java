/*
 * The three kinds of version dialog that VersionDialogFactory can build.
 */
package com.evnerex.widget;

public enum VersionDialogType {
    SPLASH_SCREEN_VERSION_DIALOG
    , SETTINGS_VERSION_DIALOG
    , GLOBLE_VERISON_CHECK
}
