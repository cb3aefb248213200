package com.evnerex.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.account.MainTabFragment;
import com.evnerex.account.MessageCenterActivity;
import com.evnerex.account.MyAccountFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The message point in the account tab's title, fed by the server's unread counts. */
@RunWith(RobolectricTestRunner.class)
public class UnreadMessagesTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.logIn();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void pushedMessageLightsTheAccountPointUntilTheMessageCentreReadsIt() {
        // The controller is kept so the test can pause and resume the main screen itself.
        ActivityController<MainTabFragment> controller = Robolectric.buildActivity(MainTabFragment.class).setup();
        MainTabFragment main = controller.get();
        main.findViewById(R.id.tab_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View title = null;
        // The last MyAccountFragment found gives the title. If there is none, title stays null and
        // the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            title = f instanceof MyAccountFragment ? f.getView().findViewById(R.id.main_title) : title;
        }
        View point = title.findViewById(R.id.red_point_icon);
        AppRunner.await(() -> point.getVisibility() == View.INVISIBLE); // the seeded messages are read
        assertEquals(View.INVISIBLE, point.getVisibility());

        // This only tells the server. Nothing reaches the app, so the point can light only when
        // the resume asks for the unread counts again.
        runner.server.push("Q", "收款通知", "运单B107的运费800.00元已到账");
        controller.pause().resume(); // the main screen comes to the front again
        AppRunner.await(() -> point.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, point.getVisibility());

        // Paused as it would be when the message centre covers it.
        controller.pause();
        title.findViewById(R.id.title_set_img).performClick();
        ComponentName page = new ComponentName(main, MessageCenterActivity.class);
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (!page.equals(opened.getComponent())) { // it also asks for permissions
            opened = shadowOf(main).getNextStartedActivity();
        }
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, opened).setup().get();
        View paymentsPoint = centre.findViewById(R.id.red_point_iv); // the first tab's, lit by the finance count
        AppRunner.await(() -> paymentsPoint.getVisibility() == View.INVISIBLE); // messageReaded answered
        centre.onBackPressed();
        // Resuming asks for the counts again. The centre has marked them read, so the point goes
        // out.
        controller.resume();
        AppRunner.await(() -> point.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, point.getVisibility());
    }
}
