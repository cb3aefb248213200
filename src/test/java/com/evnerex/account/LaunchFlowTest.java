package com.evnerex.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.config.SystemContext;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher chain as the app runs it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Follows the started screens until one of the given class shows, or none is left. */
    private static Activity followTo(Activity from, Class<?> screen) {
        Activity current = from;
        for (int i = 0; i < 5 && current != null && !screen.isInstance(current); i++) {
            current = AppRunner.next();
        }
        return current;
    }

    /** The server holds a newer version: the splash offers it, and "later" goes on. */
    private static Activity launchAndPutOffTheUpdate() {
        Activity splash = AppRunner.launch(SplashActivity.class, new Intent());
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        update.findViewById(R.id.dialog_cancel).performClick();
        AppRunner.settle();
        return splash;
    }

    @Test
    public void firstLaunchReachesTheGuide() {
        Activity splash = launchAndPutOffTheUpdate();
        assertTrue(followTo(splash, GuidePageActivity.class) instanceof GuidePageActivity);
    }

    @Test
    public void launchWithoutTokenReachesLogin() {
        SystemContext.getInstance().setHaveFirstBoot();
        SystemContext.getInstance().saveCurrentVersion(AppUtil.getAppVersionName(RuntimeEnvironment.getApplication()));
        Activity splash = launchAndPutOffTheUpdate();
        assertTrue(followTo(splash, LoginActivity.class) instanceof LoginActivity);
    }

    @Test
    public void loginWithTheServersCodeReachesTheMainScreen() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        ((EditView) login.findViewById(R.id.login_mobile)).getEditText().setText("13800000001");
        login.findViewById(R.id.login_captcha).performClick();
        AppRunner.await(() -> runner.server.issuedCode("13800000001") != null);
        String code = runner.server.issuedCode("13800000001");
        assertNotNull(code);
        ((EditView) login.findViewById(R.id.login_verifycode)).getEditText().setText(code);
        login.findViewById(R.id.login_cb).performClick();
        login.findViewById(R.id.login_submit).performClick();
        assertTrue(followTo(login, MainTabFragment.class) instanceof MainTabFragment);
        assertFalse(StringUtil.emptyString(SystemContext.getInstance().getToken()));
    }
}
