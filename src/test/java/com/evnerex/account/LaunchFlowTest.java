package com.evnerex.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.h5.util.UtilsLibrary;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.service.MessageService;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipInputStream;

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
        // At most five hops. The loop stops early when no further screen was started. The last
        // screen reached is returned, so the caller's instanceof check fails instead of the loop
        // waiting.
        for (int i = 0; i < 5 && current != null && !screen.isInstance(current); i++) {
            current = AppRunner.next();
        }
        return current;
    }

    /** The server holds a newer version: the splash offers it, and "later" goes on. */
    private static Activity launchAndPutOffTheUpdate() {
        Activity splash = AppRunner.launch(SplashActivity.class, new Intent());
        // The update offer must be the latest dialog. If it is not shown, the test fails here.
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        update.findViewById(R.id.dialog_cancel).performClick();
        // Runs the work that follows "later" before the started screens are followed.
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
        // First boot done and the current version saved, so the splash does not go to the guide.
        SystemContext.getInstance().setHaveFirstBoot();
        SystemContext.getInstance().saveCurrentVersion(AppUtil.getAppVersionName(RuntimeEnvironment.getApplication()));
        Activity splash = launchAndPutOffTheUpdate();
        assertTrue(followTo(splash, LoginActivity.class) instanceof LoginActivity);
    }

    @Test
    public void launchWithAnUnreadableH5ManifestStillOffersTheUpdate() throws IOException {
        File manifest = new File(UtilsLibrary.WWW_PATH, "manifest.json");
        // The file is empty, not missing. The finally deletes it so other tests do not read it.
        manifest.getParentFile().mkdirs();
        try {
            Files.write(manifest.toPath(), new byte[0]);
            assertTrue(followTo(launchAndPutOffTheUpdate(), GuidePageActivity.class) instanceof GuidePageActivity);
        } finally {
            manifest.delete();
        }
    }

    @Test
    public void launchWithOnlyAComingSplashAdReachesLogin() {
        // the seeded splash ad starts tomorrow
        runner.server.table("ads").get(0).getAsJsonObject().addProperty("beginDate", System.currentTimeMillis() + 86_400_000L);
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
        // The code exists only after the server has answered the captcha request.
        AppRunner.await(() -> runner.server.issuedCode("13800000001") != null);
        String code = runner.server.issuedCode("13800000001");
        assertNotNull(code);
        ((EditView) login.findViewById(R.id.login_verifycode)).getEditText().setText(code);
        // The checkbox is clicked before submit, as a user would.
        login.findViewById(R.id.login_cb).performClick();
        login.findViewById(R.id.login_submit).performClick();
        assertTrue(followTo(login, MainTabFragment.class) instanceof MainTabFragment);
        assertFalse(StringUtil.emptyString(SystemContext.getInstance().getToken()));
    }

    /** Whether the stand-in server holds a statistics batch of this device (its UUID). */
    private static boolean statisticsKept() {
        try {
            return "1".equals(new String(new URL(HttpUtils.serverUrl("InforStatisticService/rest/webservice/getDeviceSystemByUUid/"
                    + StatisticHandler.getInstance().getUUID())).openStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether the stand-in server holds a runtime log (a zip) with the given line. */
    private boolean runtimeLogKept(String line) {
        // Iterates server.files under the server's lock, so the map is not changed during
        // iteration.
        synchronized (runner.server) {
            for (Map.Entry<String, byte[]> file : runner.server.files.entrySet()) {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.getValue()))) {
                    // Only files ending in -yd_log count, and only their first zip entry is read.
                    if (file.getKey().endsWith("-yd_log") && zip.getNextEntry() != null
                            && new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains(line)) {
                        return true;
                    }
                } catch (IOException e) {
                    // One unreadable zip ends the search with false rather than moving on to the
                    // next file.
                    return false;
                }
            }
        }
        return false;
    }

    @Test
    public void loggedInLaunchUploadsGpsPointsStatisticsAndTheRuntimeLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.locate();
        // the log and statistics setup runs once per process: as at a new start
        Field firstLogin = BaseActivity.class.getDeclaredField("mIsFirstLogin");
        // The field is static. It is reset so this run takes the first-login path.
        firstLogin.setAccessible(true);
        firstLogin.set(null, true);
        // Robolectric neither creates nor binds services: MessageService is created and bound as Android would
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
                service.onBind(null));
        AppRunner.logIn();
        SystemContext.getInstance().setHaveFirstBoot();
        SystemContext.getInstance().saveCurrentVersion(AppUtil.getAppVersionName(app));

        assertTrue(followTo(launchAndPutOffTheUpdate(), MainTabFragment.class) instanceof MainTabFragment);
        // The service must have been started as well as bound.
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> MessageService.class.getName().equals(i.getComponent().getClassName())));
        // a network comes up, and an error is logged for the runtime log that the config's "log" rule turned on
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered network callback is told that a network came up.
        shadowOf(network).getNetworkCallbacks().forEach(c -> c.onAvailable(ShadowNetwork.newInstance(1)));
        // each turn a minute of the app's clock: a scan span (gps.loc), the log interval, the statistics upload's delay;
        // the error is logged each turn, as a line that comes while a zip is taken goes with the zip's delete
        AppRunner.await(() -> {
            LogUtil.e("LaunchFlowTest", "an error of the run");
            // 61 seconds, so each pass moves the clock past a full minute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            return runner.server.table("gps").size() > 0 && statisticsKept() && runtimeLogKept("an error of the run");
        });
        // The stored points must carry 121.5, so an empty point does not pass.
        assertTrue(runner.server.table("gps").toString().contains("121.5"));
        assertTrue(statisticsKept());
        assertTrue(runtimeLogKept("an error of the run"));
    }
}
