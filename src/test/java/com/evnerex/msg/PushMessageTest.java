package com.evnerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.account.LoginActivity;
import com.evnerex.account.MainTabFragment;
import com.evnerex.account.MessageCenterActivity;
import com.evnerex.config.SystemContext;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A message that the server pushes through GeTui, as the driver sees it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // Every test starts logged in. The logged-out test clears the token itself.
        AppRunner.logIn();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Hands the payload to the app's push service, as GeTui does; gives the notifications. */
    private static NotificationManager deliver(byte[] payload) {
        Context app = RuntimeEnvironment.getApplication();
        Intent delivery = new Intent(app, GeTuiIntentService.class)
                .putExtra(GTIntentService.EXTRA_MESSAGE, new GTTransmitMessage(payload));
        // handleIntent runs the service on this thread, so its notifications are posted by the
        // time this returns.
        Robolectric.buildIntentService(GeTuiIntentService.class, delivery).create().handleIntent();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushedMessageShowsAsNotificationAndInTheMessageCentre() {
        // The server keeps the message as well as returning its payload, which is why the message
        // centre can list it afterwards.
        NotificationManager manager = deliver(runner.server.push("Q", "收款通知", "运单B107的运费800.00元已到账"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("收款通知", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("运单B107的运费800.00元已到账", shown.extras.getString(Notification.EXTRA_TEXT));
        // tapping it: the login screen (logged in) hands the type on to the main screen, which opens its page
        AppRunner.launch(LoginActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        Activity main = AppRunner.next();
        assertTrue(main instanceof MainTabFragment);
        ComponentName page = new ComponentName(main, MessageCenterActivity.class);
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && !page.equals(opened.getComponent())) { // it also asks for permissions
            opened = shadowOf(main).getNextStartedActivity();
        }
        // The loop ends on null if the page was never started.
        assertNotNull(opened);
        Activity centre = AppRunner.launch(MessageCenterActivity.class, opened);
        ListView list = ((PullToRefreshListView) centre.findViewById(R.id.pull_refresh_view)).getRefreshableView();
        List<String> rows = AppRunner.rowTexts(list);
        assertTrue(rows.toString(), rows.contains("运单B107的运费800.00元已到账"));
    }

    @Test
    public void pullUpInTheMessageCentreAddsTheSecondPage() {
        for (int i = 1; i <= 11; i++) { // with the two seeded payments, thirteen: two pages of ten
            runner.server.push("Q", "收款通知", "运单C" + i + "的运费已到账");
        }
        Activity centre = AppRunner.launch(MessageCenterActivity.class, new Intent());
        PullToRefreshListView payments = centre.findViewById(R.id.pull_refresh_view);
        // The two seeded payments and C1 to C8 make ten rows, so C8 ends the first page and C11
        // can only come with the second.
        AppRunner.await(() -> AppRunner.rowTexts(payments.getRefreshableView()).contains("运单C8的运费已到账"));
        // setRefreshing is used here as the pull-up.
        payments.setRefreshing(); // its mode pulls from the end: a pull-up
        AppRunner.await(() -> AppRunner.rowTexts(payments.getRefreshableView()).contains("运单C11的运费已到账"));
        List<String> rows = AppRunner.rowTexts(payments.getRefreshableView());
        // The first page must still be there: the second page is added after it, not swapped in.
        assertTrue(rows.toString(), rows.contains("运单C8的运费已到账") && rows.contains("运单C11的运费已到账"));
    }

    @Test
    public void eachNotificationOpensItsOwnMessagesPage() {
        deliver(runner.server.push("Q", "收款通知", "运单B107的运费800.00元已到账"));
        // Both deliveries post to the same manager, so this one lists both notifications.
        NotificationManager manager = deliver(runner.server.push("Y", "发车提醒", "运单B101待确认发车"));
        List<String> opened = new ArrayList<>();
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            opened.add(shown.extras.getString(Notification.EXTRA_TITLE) + ":"
                    + shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("type"));
        }
        // Sorted so the check doesn't depend on the order the manager lists them in.
        opened.sort(null);
        assertEquals("[发车提醒:Y, 收款通知:Q]", opened.toString());
    }

    @Test
    public void loggedOutDriverGetsNoNotificationOfAPersonalMessage() {
        // Only this test runs logged out. setUp logs in again for the next.
        SystemContext.getInstance().setToken("");
        NotificationManager manager = deliver(runner.server.push("Q", "收款通知", "运单B107的运费800.00元已到账"));
        // A "Q" message is the driver's own, so nothing may be posted without a token.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void waybillPushPutsARedPointOnTheWaybillTab() {
        MainTabFragment main = AppRunner.launch(MainTabFragment.class, new Intent());
        // The waybill tab is opened first so the dot is on screen and can be seen to start hidden.
        main.findViewById(R.id.tab_waybill).performClick();
        AppRunner.settle();
        assertEquals(View.GONE, main.findViewById(R.id.send_car_dot).getVisibility());
        // Built by hand so the payload carries sendCarCount 1 alongside the title and message.
        deliver(("{\"id\":9,\"type\":\"Y\",\"userId\":\"u1001\",\"content\":{\"title\":\"发车提醒\","
                + "\"message\":\"运单B101待确认发车\",\"sendCarCount\":1}}").getBytes(StandardCharsets.UTF_8));
        // The dot is changed through the main looper, so it is drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.send_car_dot).getVisibility());
    }
}
