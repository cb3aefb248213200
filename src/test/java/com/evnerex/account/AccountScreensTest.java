package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.raltevio.sdk.editview.EditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/** The account's screens (feedback, phone number change, version) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.logIn();
        SystemContext context = SystemContext.getInstance();
        context.setRealAuthFlag(true);
        context.setCarAuthFlag(true);
        context.setRealAuthPhotoFlag(true);
        context.setCarAuthPhotoFlag(true);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The server's state (the stand-in keeps it in memory). */
    private JsonObject db() throws Exception {
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(runner.server);
    }

    @Test
    public void feedbackIsSentAndTheServerHasIt() throws Exception {
        final SuggestActivity suggest = AppRunner.launch(SuggestActivity.class, new Intent());
        ((EditText) suggest.findViewById(R.id.suggest_et)).setText("装货点排队太久");
        suggest.findViewById(R.id.suggest_submit).performClick();
        AppRunner.await(suggest::isFinishing);
        assertTrue(suggest.isFinishing());
        assertEquals(suggest.getString(R.string.suggest_success), AppRunner.toast());
        JsonObject sent = db().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("装货点排队太久", sent.get("content").getAsString());
    }

    @Test
    public void blankFeedbackIsRefusedWithTheScreensNotice() throws Exception {
        SuggestActivity suggest = AppRunner.launch(SuggestActivity.class, new Intent());
        ((EditText) suggest.findViewById(R.id.suggest_et)).setText("   ");
        suggest.findViewById(R.id.suggest_submit).performClick();
        AppRunner.await(() -> suggest.getString(R.string.input_notice).equals(AppRunner.toast()));
        assertEquals(suggest.getString(R.string.input_notice), AppRunner.toast());
        assertEquals(0, db().getAsJsonArray("feedback").size());
    }

    @Test
    public void clearingTheCacheEmptiesTheAppsCacheFolder() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        assertTrue(cached.createNewFile());
        SettingsActivity settings = AppRunner.launch(SettingsActivity.class, new Intent());
        assertTrue(AppRunner.click(settings.getWindow().getDecorView(), "清除缓存"));
        assertFalse(cached.exists());
        assertEquals("清除缓存成功", AppRunner.toast());
    }

    private static void type(Activity screen, int field, String text) {
        ((EditView) screen.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void changedPhoneNumberIsTheOneTheAccountShows() throws Exception {
        PhoneInfoActivity info = AppRunner.launch(PhoneInfoActivity.class, new Intent());
        info.findViewById(R.id.phoneinfo_submit).performClick();
        Activity check = AppRunner.next();
        AppRunner.await(() -> runner.server.issuedCode("13800000001") != null);
        type(check, R.id.phchange_verifycode, runner.server.issuedCode("13800000001"));
        check.findViewById(R.id.phchange_submit).performClick();
        Activity change = AppRunner.next();
        type(change, R.id.phchange_moblie, "13900000003");
        change.findViewById(R.id.phchange_captcha).performClick();
        AppRunner.await(() -> runner.server.issuedCode("13900000003") != null);
        type(change, R.id.phchange_verifycode, runner.server.issuedCode("13900000003"));
        change.findViewById(R.id.phchange_submit).performClick();
        AppRunner.await(change::isFinishing);
        assertTrue(change.isFinishing());
        info = AppRunner.launch(PhoneInfoActivity.class, new Intent());
        assertEquals("当前绑定的手机号：139 0000 0003",
                ((TextView) info.findViewById(R.id.phoneinfo_mobile)).getText().toString());
    }

    @Test
    public void wrongCodeForTheOldNumberKeepsTheDriverThere() throws Exception {
        CheckCodeActivity check = AppRunner.launch(CheckCodeActivity.class, new Intent());
        AppRunner.await(() -> runner.server.issuedCode("13800000001") != null);
        String code = runner.server.issuedCode("13800000001");
        type(check, R.id.phchange_verifycode, code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        check.findViewById(R.id.phchange_submit).performClick();
        AppRunner.await(() -> "验证码错误".equals(AppRunner.toast()));
        assertEquals("验证码错误", AppRunner.toast());
        assertFalse(check.isFinishing());
    }

    @Test
    public void walletsNewPhoneNumberIsTheOneItsConfirmationShows() throws Exception {
        Activity update = AppRunner.launch(UpdateMobileActivity.class, new Intent().putExtra("loginId", "l1001"));
        type(update, R.id.update_cardNo, "6222020000000000011");
        type(update, R.id.update_mobile, "13900000003");
        update.findViewById(R.id.update_next_button).performClick();
        Activity check = AppRunner.next();
        AppRunner.await(() -> runner.server.issuedCode("13900000003") != null);
        type(check, R.id.phchange_verifycode, runner.server.issuedCode("13900000003"));
        check.findViewById(R.id.phchange_submit).performClick();
        Activity confirm = AppRunner.next();
        assertTrue(confirm instanceof ConfirmUpdateMobileActivity);
        assertEquals("13900000003", ((TextView) confirm.findViewById(R.id.confirm_open_mobile)).getText().toString());
    }

    /** The settings' version dialogs have no caller in the app: the splash is where it offers an update. */
    @Test
    public void versionDialogOffersTheServersNewVersionAndDownloadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.launch(SplashActivity.class, new Intent());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(update.getWindow().getDecorView()).contains("V.3.19.0"));
        update.findViewById(R.id.dialog_sure).performClick();
        // not on WiFi: the app asks first
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != update);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tools_positive).performClick();
        final File apk = new File(FileHandler.getInstance().getApkSavePath());
        AppRunner.await(() -> "下载完成".equals(AppRunner.toast()));
        assertEquals("下载完成", AppRunner.toast());
        assertTrue(apk.length() > 0);
    }
}
