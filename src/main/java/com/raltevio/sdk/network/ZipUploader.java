/*
 * Uploads files in one multipart/form-data POST over HttpURLConnection and returns the outcome
 * through a Handler. Setters supply the URL, headers, timeout and a name-to-path file map. run()
 * then does blocking network I/O, which Android forbids on the main thread, while the Handler
 * delivers callbacks on the Looper it was created with. Messages use what 0 for success, 1 for a
 * non-zero server code with arg1 and obj holding code and msg, and 2 for network or server errors;
 * the handler maps these to onSuccess, onFailure and onNetworkError.
 */
package com.raltevio.sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NetworkUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * zip文件上传
 */
public class ZipUploader implements Runnable {

    private static final String TAG = "ZipUploader";

    private static final String NETWORK_ERROR = "无网络连接";

    private static final String SERVER_ERROR = "服务器连接失败";

    private static final String PREFIX = "--";

    private static final String LINEND = "\r\n";

    private static final String MUTIPART_FORMDATA = "multipart/form-data";

    private static final String CHARSET = "utf-8";

    /**
     * Parts are delimited by "--" plus this value, and the body ends with the same delimiter
     * followed by "--".
     */
    private static final String BOUNDARY = "---------------------------7df2ad12508cc";

    private static final String CONTENTTYPE = "application/zip";

    private ZipUploadCallbackListener listener;

    /**
     * 连接超时
     */
    private int timeout = NetworkManager.CONNECT_TIMEOUT_IN_MILLI_SEC;

    private Context context;

    private String urlString;

    /**
     * 文件列表
     */
    private Map<String, String> files;

    private Map<String, String> headers;

    /**
     * Handler() binds to the Looper of the thread constructing this uploader, so that thread needs
     * a Looper and receives every callback.
     */
    private StaticHandler handler = new StaticHandler(this);

    public interface ZipUploadCallbackListener extends CallbackListener {

    }

    @Override
    public void run() {
        LogUtil.d(TAG, "run: url=" + urlString);
        // The connectivity check is skipped without a context; with no network the upload stops
        // before connecting and reports what 2.
        if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
            handErrorMessage(NETWORK_ERROR);
            return;
        }
        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setDoOutput(true); // 允许输出，做请求body
            urlConn.setDoInput(true); // 允许输入
            urlConn.setUseCaches(false);
            urlConn.setConnectTimeout(timeout);
            urlConn.setReadTimeout(timeout);
            urlConn.setRequestMethod("POST"); // 设置请求方式
            urlConn.setRequestProperty("Charset", CHARSET); // 设置编码
            urlConn.setRequestProperty("connection", "Keep-Alive");
            // Caller headers can override Charset and connection but not Content-Type, which is
            // set afterwards and replaces any caller value.
            setHeaders(urlConn);
            urlConn.setRequestProperty("Content-Type", MUTIPART_FORMDATA + "; boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
            if (files != null && files.size() > 0) {
                Set<String> keys = files.keySet();
                int index = 0;
                for (String key : keys) {
                    StringBuffer sb = new StringBuffer();
                    // Map values are file paths and keys become the form field names; a missing
                    // file makes FileInputStream throw, ending the upload as a server error.
                    File file = new File(files.get(key));
                    LogUtil.i(TAG, "run: file=" + file.getAbsolutePath());
                    // Each part is a boundary line, Content-Disposition with field name and file
                    // name, Content-Type application/zip, a blank line, the raw bytes, then CRLF.
                    sb.append(PREFIX).append(BOUNDARY).append(LINEND);
                    sb.append("Content-Disposition: form-data; name=\"" + key +
                            "\"; filename=\"" + file.getName() + "\"" + LINEND);
                    sb.append("Content-Type: " + CONTENTTYPE + LINEND);
                    sb.append(LINEND);
                    long fileSize = file.length();
                    LogUtil.i(TAG, "run: fileSize=" + NumberUtil.formatFileSize(fileSize));
                    dos.write(sb.toString().getBytes());
                    FileInputStream is = new FileInputStream(file);
                    // Copies in 4 KiB chunks; totaltSize sums the bytes only for the rate log.
                    byte[] bytes = new byte[1024 * 4];
                    int len;
                    long interval;
                    long startTime = System.currentTimeMillis();
                    long totaltSize = 0;
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                        totaltSize += len;
                    }
                    interval = System.currentTimeMillis() - startTime;
                    LogUtil.i(TAG, "run: interval(ms)=" + interval);
                    // Rate is bytes per second: e.g. 2,000,000 bytes in 500 ms gives 2,000,000 *
                    // 1000 / 500 = 4,000,000 per second; a 0 ms copy skips the log, avoiding
                    // division by zero.
                    if (interval > 0) {
                        LogUtil.i(TAG, "run: rate=" + NumberUtil.formatFileSize(totaltSize * 1000 / interval) + "/s");
                    }
                    dos.write(LINEND.getBytes()); // multipart form data, 每个section 之间需要有分割线
                    is.close();
                    ++index;
                }
            }
            // The closing delimiter ends the multipart body; it is written even with no files,
            // giving a body of just that line.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes(); // 数据结束标志
            dos.write(end_data);
            dos.flush();
            dos.close();

            Message message = Message.obtain();
            // 获取响应
            int res = urlConn.getResponseCode();
            // Only HTTP 200 is parsed; the body lines are joined without line breaks and must be
            // JSON with an integer "code", otherwise the catch reports a server error.
            if (res == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), CHARSET));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                LogUtil.d(TAG, "success:" + builder.toString());
                JSONObject object = new JSONObject(builder.toString());
                int code = object.getInt("code");
                if (code == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    message.obj = object.getString("msg");
                    message.what = 1;
                    message.arg1 = code;
                    handler.sendMessage(message);
                }
            } else {
                // Any non-200 status is read from the error stream only for logging and reported
                // as a server error.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConn.getErrorStream(), CHARSET));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                LogUtil.d(TAG, "failure:" + builder.toString());
                handErrorMessage(SERVER_ERROR);
            }
        } catch (Throwable e) {
            // Every failure, including a malformed URL, I/O errors and missing JSON fields,
            // becomes the same what 2 server-error message.
            LogUtil.e(TAG, "run: e=" + e.getMessage());
            handErrorMessage(SERVER_ERROR);
        }
    }

    private void setHeaders(HttpURLConnection urlConn) {
        if (urlConn != null && headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                if (key != null) {
                    urlConn.setRequestProperty(key, headers.get(key));
                }
            }
        }
    }

    private void handErrorMessage(String msg) {
        if (handler != null) {
            LogUtil.e(TAG, "handErrorMessage: msg=" + msg);
            Message message = Message.obtain();
            message.obj = msg;
            // what 2 maps to onNetworkError, used both for no connectivity and for server errors.
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    public ZipUploader setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ZipUploader setContext(Context context) {
        this.context = context;
        return this;
    }

    public ZipUploader setUrlString(String urlString) {
        this.urlString = urlString;
        return this;
    }

    public ZipUploader setFiles(Map<String, String> files) {
        this.files = files;
        return this;
    }

    public ZipUploader setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public ZipUploader setZipUploadCallbackListener(ZipUploadCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    private static class StaticHandler extends Handler {

        /**
         * A weak reference lets the uploader be collected while messages are pending; such
         * messages, or any arriving with no listener set, are dropped.
         */
        WeakReference<ZipUploader> uploader;

        StaticHandler(ZipUploader uploader) {
            this.uploader = new WeakReference<>(uploader);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZipUploader uploader = this.uploader.get();
            if (uploader != null && uploader.listener != null) {
                switch (msg.what) {
                    case 0:
                        uploader.listener.onSuccess();
                        break;
                    case 1:
                        uploader.listener.onFailure(msg.arg1, (String) msg.obj);
                        break;
                    case 2:
                        uploader.listener.onNetworkError((String) msg.obj);
                        break;
                    // Unknown what values are ignored.
                    default:
                        break;
                }
            }
        }
    }
}
