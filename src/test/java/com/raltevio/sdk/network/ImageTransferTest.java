package com.raltevio.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.raltevio.sdk.TestHttp;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageTransferTest {

    private HttpServer server;
    /**
     * The server thread adds to this list while the test thread reads it, hence the synchronized
     * wrapper.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> results = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestHttp.start();
        server.createContext("/upload", ex -> {
            // Keeps the Content-Type header and the body so the multipart form can be checked.
            seen.add(ex.getRequestHeaders().getFirst("Content-Type") + "\n" + new String(TestHttp.body(ex), "UTF-8"));
            TestHttp.reply(ex, "{\"code\":0,\"msg\":\"\"}");
        });
        server.createContext("/img.png", ex -> {
            seen.add(ex.getRequestHeaders().getFirst("X-Token"));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            TestHttp.reply(ex, 200, "image/png", png.toByteArray());
        });
        // NetworkManager is a singleton, so it is initialised again with this test's context.
        NetworkManager.getInstance().initManager(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * One form field and one file under "photo"; each callback adds a line to results so order and
     * count can be asserted.
     */
    private ImageUploader uploader(String path) {
        return new ImageUploader().setContext(context)
                .setUrlString(TestHttp.base(server) + "/upload")
                .setParams(Collections.singletonMap("kind", "receipt"))
                .setFiles(Collections.singletonMap("photo", path))
                .setImageCallbackListener(new ImageCallbackListener() {
                    @Override
                    public void onProgress(int uploadSize, int fileSize) {
                        results.add("progress " + uploadSize + "/" + fileSize);
                    }

                    @Override
                    public void onSuccess() {
                        results.add("success");
                    }

                    @Override
                    public void onNetworkError(String message) {
                        results.add("network " + message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        results.add("failure " + code);
                    }
                });
    }

    @Test
    public void uploaderPostsParamsAndFile() throws Exception {
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes("UTF-8"));
        }
        // The uploader is a Runnable and runs on its own thread; await runs the main looper until
        // the callbacks have landed.
        new Thread(uploader(file.getPath())).start();
        TestHttp.await(() -> results.contains("success"));
        // The file holds 8 bytes, so one progress report of 8/8 comes before success.
        assertEquals("[progress 8/8, success]", results.toString());
        String request = seen.get(0);
        assertTrue(request.startsWith("multipart/form-data;boundary="));
        assertTrue(request.contains("name=\"kind\"\r\n\r\nreceipt\r\n"));
        // The filename sent is the full path as given, not just the file name.
        assertTrue(request.contains("name=\"photo\"; filename=\"" + file.getPath() + "\""));
        assertTrue(request.contains("\r\n\r\nJPEGDATA\r\n"));
    }

    @Test
    public void uploaderRefusesAMissingFileWithoutSending() throws Exception {
        // Joined first, so the uploader has finished before the wait; the failure must come
        // without any request reaching the server.
        Thread upload = new Thread(uploader(new File(context.getCacheDir(), "none.jpg").getPath()));
        upload.start();
        upload.join();
        TestHttp.await(() -> !results.isEmpty());
        assertEquals("[network 图片地址不正确]", results.toString());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void downloaderFetchesWithHeadersAndCachesTheImage() throws Exception {
        final File cache = new File(context.getCacheDir(), "images");
        final List<Bitmap> bitmaps = new ArrayList<>();
        // ImageDownLoader is a singleton; with no file handler the first lookup has no cache
        // folder.
        ImageDownLoader loader = ImageDownLoader.getInstance()
                .setHeaderHandlerInterface(() -> Collections.singletonMap("X-Token", "t1"))
                .setFileHandlerInterface(null);
        ImageLoadCallbackListener listener = new ImageLoadCallbackListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                bitmaps.add(bitmap);
            }

            @Override
            public void onFailure(String message) {
                results.add(message);
            }
        };
        loader.load(TestHttp.base(server) + "/img.png", listener, 0, 0);
        // Set after the cache lookup (Robolectric decodes any file path) and before the answer.
        loader.setFileHandlerInterface(cache::getPath);
        TestHttp.await(() -> !bitmaps.isEmpty());
        assertEquals("t1", seen.get(0));
        // The downloaded image is saved as exactly one file ending in ".png" in the cache folder.
        String[] saved = cache.list();
        assertTrue(saved != null && saved.length == 1 && saved[0].endsWith(".png"));

        // With no cache folder the second image must come from the server, which has no
        // "/missing.png" context and answers 404.
        loader.setFileHandlerInterface(null);
        loader.load(TestHttp.base(server) + "/missing.png", listener, 0, 0);
        TestHttp.await(() -> !results.isEmpty());
        assertEquals("服务器连接失败", results.get(0));
    }
}
