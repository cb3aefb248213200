package com.raltevio.sdk.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raltevio.sdk.TestHttp;
import com.raltevio.sdk.utils.AsyncTaskUtil;
import com.raltevio.sdk.utils.ThreadPool;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownLoadHandlerTest {

    @Test
    public void downloadsIntoTheFolderAndReportsFailure() throws Exception {
        // Bytes follow i mod 256, so a truncated or reordered file fails the byte comparison.
        final byte[] apk = new byte[10000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        HttpServer server = TestHttp.start();
        server.createContext("/app.apk", ex -> TestHttp.reply(ex, 200, "application/octet-stream", apk));
        final List<String> events = new ArrayList<>();
        DownLoadCallback callback = new DownLoadCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(int progress) {
                // Only the 100% report is recorded, because how many reports come before it
                // depends on chunk sizes.
                if (progress == 100) {
                    events.add("100%");
                }
            }

            @Override
            public void onSuccess(String url, String path) {
                events.add("success " + new File(path).getName());
            }

            @Override
            public void onFailure(String error, boolean isActive) {
                events.add("failure " + isActive);
            }
        };
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        File target = new File(folder, "update.apk");
        DownLoadHandler.getInstance().load(TestHttp.base(server) + "/app.apk", target.getPath(), callback);
        // Three events: start, 100% and success.
        TestHttp.await(() -> events.size() == 3);
        assertEquals("[start, 100%, success update.apk]", events.toString());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));

        events.clear();
        DownLoadHandler.getInstance().load(TestHttp.base(server) + "/missing.apk",
                new File(folder, "missing.apk").getPath(), callback);
        TestHttp.await(() -> events.size() == 2);
        // A 404 gives start, then failure with isActive false and no progress.
        assertEquals("[start, failure false]", events.toString());
        server.stop(0);
    }

    /** The tasks that the queue holds, not yet handed out. */
    private static int queued(AsyncTaskUtil<?> queue) throws Exception {
        // Reads the private taskQueue by reflection and locks the list while reading its size,
        // since the queue's thread may change it.
        Field tasks = AsyncTaskUtil.class.getDeclaredField("taskQueue");
        tasks.setAccessible(true);
        List<?> list = (List<?>) tasks.get(queue);
        synchronized (list) {
            return list.size();
        }
    }

    @Test
    public void threadPoolRunsTasksAndTheQueueHandsThemOutOneAtATime() throws Exception {
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        // The task runs on a pool thread, which is why ran is synchronized.
        ThreadPool.getInstance().addTask(() -> ran.add(Thread.currentThread().getName()));
        TestHttp.await(() -> ran.size() == 1);

        final List<String> handed = new ArrayList<>();
        AsyncTaskUtil<String> queue = new AsyncTaskUtil<>();
        queue.setCallbackListener(handed::add);
        queue.addTask("a");
        queue.addTask("b");
        // a task leaves the queue only to be handed out
        assertEquals(2, queued(queue));
        assertEquals(0, handed.size());
        // Each setWaiting(false) releases exactly one task; "b" stays queued until the next
        // release.
        queue.setWaiting(false);
        TestHttp.await(() -> handed.size() == 1);
        assertEquals(1, queued(queue));
        assertEquals(Collections.singletonList("a"), handed);
        queue.setWaiting(false);
        TestHttp.await(() -> handed.size() == 2);
        assertEquals("b", handed.get(1));
        // Stopping and notifying the queue so it does not stay waiting after the test.
        queue.setRunning(false);
        queue.notifyDataChanged();
    }
}
