package com.evnerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.evnerex.AppRunner;
import com.evnerex.BaseApplication;
import com.evnerex.R;
import com.evnerex.account.AccountActivity;
import com.evnerex.account.KeepAliveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The keep-alive parts that the app's start (MessageService) starts.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).startMessageService();
        start(MessageService.class);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Creates the service that the app started, as Android would (Robolectric only records the start). */
    private <T extends Service> T start(Class<T> service) {
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> service.getName().equals(i.getComponent().getClassName())));
        // Robolectric only records a start, so the service is built and created here the way
        // Android would.
        return Robolectric.buildService(service).create().get();
    }

    @Test
    public void theGuardJobIsScheduled() {
        // Creating the guard service schedules its job. get(0) takes it to be the first pending
        // job.
        start(GuardJobService.class);
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(GuardJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
    }

    @Test
    public void theSyncAccountExistsAndSyncsAutomatically() {
        // The setup above must leave exactly one account of the app's type.
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type));
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], app.getString(R.string.content_authority)));
        // the authenticator that the AccountManager binds for the account type opens AccountActivity
        ResolveInfo authenticator = app.getPackageManager().resolveService(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(R.xml.authenticator, authenticator.serviceInfo.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));
        // Asked to add an account, the authenticator answers with an intent for AccountActivity
        // and adds nothing itself.
        Bundle answer = new AccountAuthenticatorService.Authenticator(app)
                .addAccount(null, app.getString(R.string.account_type), null, null, null);
        assertEquals(AccountActivity.class.getName(),
                ((Intent) answer.getParcelable(AccountManager.KEY_INTENT)).getComponent().getClassName());
    }

    @Test
    public void theOnePixelPageOpensWhenTheScreenGoesOffAndClosesWhenItComesBack() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast reaches the receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepAliveActivity.class.getName(), page.getComponent().getClassName());
        // The recorded start is only an intent, so the page is built from it here.
        ActivityController<KeepAliveActivity> onePixel = Robolectric.buildActivity(KeepAliveActivity.class, page).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The page may finish through posted work, so the test waits rather than checking at once.
        AppRunner.await(() -> onePixel.get().isFinishing());
        assertTrue(onePixel.get().isFinishing());
    }
}
