package com.raltevio.sdk.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raltevio.sdk.TestHttp;
import com.raltevio.sdk.network.ZipUploader;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.VersionUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogControllerTest {

    /** Platform 0, app 1, level E (4), version 0.0.1 from the high word; up to 1.0.0 from the low word. */
    private static final long RULE = (0x0C000001L << 32) | 0x0C010000L;

    private static String unzip(byte[] multipart) throws Exception {
        String text = new String(multipart, "ISO-8859-1");
        int start = text.indexOf("\r\n\r\n") + 4;
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(multipart, start, multipart.length - start));
        zip.getNextEntry();
        return new String(zip.readAllBytes(), "UTF-8");
    }

    @Test
    public void runtimeAndCrashLogsAreZippedAndUploaded() throws Exception {
        final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());
        HttpServer server = TestHttp.start();
        server.createContext("/log", ex -> {
            uploads.add(TestHttp.body(ex));
            TestHttp.reply(ex, "{\"code\":0,\"msg\":\"\"}");
        });
        final Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final LogController controller = LogController.getInstance();
        // The app's cache path, under which LogContentProvider keeps its database (data/).
        final File cache = new File(Environment.getExternalStorageDirectory(), "LCKC/Cache");
        controller.init(context, cache.getPath());
        controller.initLogCollection();
        Method crash = CrashLogCatchHandler.class.getDeclaredMethod("handleException", Throwable.class);
        crash.setAccessible(true);
        crash.invoke(CrashLogCatchHandler.getInstance(), new IllegalStateException("boom"));
        for (int i = 0; i < 3; i++) {
            LogUtil.e("T", "runtime message " + i);
        }
        final LogDBHandler db = LogDBHandler.getInstance();
        TestHttp.await(() -> {
            List<String> logs = db.getLogByParameters(null, 0, 1);
            return logs != null && logs.toString().split("runtime message").length == 4;
        });

        final String url = TestHttp.base(server) + "/log";
        controller.setCallbackListener(path -> {
            final Map<String, String> files = Collections.singletonMap("yd_log", path);
            new Thread(new ZipUploader().setContext(context).setUrlString(url).setFiles(files)
                    .setZipUploadCallbackListener(new ZipUploader.ZipUploadCallbackListener() {
                        @Override
                        public void onSuccess() {
                            controller.onFileUploadSuccess(files);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            controller.onFileUploadFailure();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            controller.onFileUploadFailure();
                        }
                    })).start();
        });
        controller.initLogUpload();
        controller.setWifiState(true);
        controller.handleLogMessage(new JSONObject().put("minNum", 1).put("vs", new org.json.JSONArray().put(RULE)));
        TestHttp.await(() -> uploads.size() == 2 && db.queryAllPath().isEmpty());
        server.stop(0);
        // the crash handler that init installed would end the test process on a later test's error
        Thread.setDefaultUncaughtExceptionHandler(null);

        String first = unzip(uploads.get(0));
        String second = unzip(uploads.get(1));
        String crashLog = first.contains("LOG_TYPE : crash") ? first : second;
        String runtimeLog = crashLog == first ? second : first;
        assertTrue(crashLog.contains("java.lang.IllegalStateException: boom"));
        assertTrue(runtimeLog.contains("LOG_TYPE : runtime"));
        assertTrue(runtimeLog.contains("1 ") && runtimeLog.contains("E/T: runtime message 2"));
        assertEquals(null, db.getLogByParameters(null, 0, 1));
        assertEquals(0, new File(cache, "file").list().length);
    }

    @Test
    public void deviceIdTellsTwoPhonesOfOneModelApartWithoutPhoneState() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b7d3e41");
        String first = VersionUtil.getDeviceID(context);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "c03b6e8d2f914a77");
        assertNotEquals(first, VersionUtil.getDeviceID(context));
    }
}
