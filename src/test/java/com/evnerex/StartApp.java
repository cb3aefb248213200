package com.evnerex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evnerex.account.LoginActivity;
import com.evnerex.account.SplashActivity;
import com.raltevio.sdk.editview.EditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app from its launcher in Robolectric, its host here,
 * against the stand-in server, as a first-time user would: the update offer, the guide, the
 * login with the code the server sends, the main screen. Prints each screen reached and what it
 * shows. Not part of the test run; start it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The login screen is given this number, and the issued code is looked up under the same
     * number, so the two must stay the same.
     */
    private static final String MOBILE = "13800000001";

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppRunner.texts(screen)) {
            System.out.println("   " + text);
        }
    }

    private static void showDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            for (String text : AppRunner.texts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
        }
    }

    @Test
    public void run() throws Exception {
        AppRunner runner = new AppRunner();
        try {
            Activity screen = AppRunner.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            show(screen);
            showDialog();
            System.out.println("-> later");
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
            AppRunner.settle();
            // At most eight screens are followed, so screens that keep starting each other still
            // end the run. It stops early once a step starts no new screen.
            for (int i = 0; i < 8 && screen != null; i++) {
                Activity next = AppRunner.next();
                if (next == null) {
                    break;
                }
                screen = next;
                show(screen);
                if (screen.findViewById(R.id.vp_guide) != null) {
                    System.out.println("-> enter");
                    ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_guide);
                    // The enter button is clicked only after the pager is moved to its last page.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    AppRunner.settle();
                    screen.findViewById(R.id.btn_enter).performClick();
                    AppRunner.settle();
                } else if (screen instanceof LoginActivity) {
                    System.out.println("-> mobile " + MOBILE + ", get code");
                    ((EditView) screen.findViewById(R.id.login_mobile)).getEditText().setText(MOBILE);
                    screen.findViewById(R.id.login_captcha).performClick();
                    // The code is issued in the background, so the run waits until the server
                    // holds it before reading it.
                    AppRunner.await(() -> runner.server.issuedCode(MOBILE) != null);
                    String code = runner.server.issuedCode(MOBILE);
                    System.out.println("-> code from the server's text message: " + code + ", agree, log in");
                    ((EditView) screen.findViewById(R.id.login_verifycode)).getEditText().setText(code);
                    screen.findViewById(R.id.login_cb).performClick();
                    screen.findViewById(R.id.login_submit).performClick();
                    AppRunner.settle();
                }
            }
        } finally {
            // The server is stopped in finally, so a failing step still releases it.
            runner.stop();
        }
    }
}
