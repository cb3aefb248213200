/*
 * Downloads a URL to a local file on an AsyncTask and reports start, percentage progress, success
 * or failure to a DownLoadCallback on the main thread. One shared handler keeps only the most
 * recently started task, so cancel() reaches only that task. A user cancel and any error both end
 * in onCancelled. The isActive flag, set only by cancel(), tells the two apart.
 */
package com.raltevio.sdk.utils.download;

import android.os.AsyncTask;

import com.raltevio.sdk.utils.LogUtil;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载处理
 */

public class DownLoadHandler {

    private static final String TAG = "DownLoadHandler";

    /**
     * Used for both the connect and the read timeout: 60000 ms, one minute.
     */
    private static final int TIME_OUT_MILL_SEC = 1000 * 60;

    private DownloadTask downloadTask;

    /**
     * The JVM initialises this holder once, on the first getInstance call, so only one handler is
     * ever created.
     */
    private static class SingletonHolder {

        static final DownLoadHandler INSTANCE = new DownLoadHandler();

    }

    private DownLoadHandler() {
    }

    public static DownLoadHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 下载
     * @param url 链接地址
     * @param filePath 本地文件地址
     * @param callback 回调
     */
    public void load(String url, String filePath, DownLoadCallback callback) {
        // Overwrites any earlier task reference without cancelling it, so an earlier download
        // keeps running but cancel() can no longer reach it. AsyncTask allows each task to execute
        // only once and requires execute on the main thread, hence a new task per call.
        downloadTask = new DownloadTask(filePath, callback);
        downloadTask.execute(url);
    }

    /**
     * 取消下载
     */
    public void cancel() {
        if (downloadTask != null) {
            // Set before cancel(true) so that onCancelled, which runs later on the main thread,
            // reports isActive as true, marking a user cancel rather than an error.
            downloadTask.setActive(true);
            downloadTask.cancel(true);
        }
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private String filePath;

        private DownLoadCallback callback;

        /**
         * False unless cancel() set it; reset after each onCancelled report that reaches a
         * callback.
         */
        private boolean isActive = false;

        public DownloadTask(String filePath, DownLoadCallback callback) {
            this.filePath = filePath;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (this.callback != null) {
                this.callback.onStart();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String urlStr = strings[0];
            URL url = null;
            HttpURLConnection conn = null;
            DataInputStream is = null;
            OutputStream os = null;
            try {
                url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(TIME_OUT_MILL_SEC);
                conn.setReadTimeout(TIME_OUT_MILL_SEC);

                is = new DataInputStream(conn.getInputStream());
                os = new FileOutputStream(filePath);

                int length = conn.getContentLength();
                // 2 << 11 is 4096, so the file is copied in chunks of up to 4 KiB.
                byte[] buffer = new byte[2 << 11];
                int bytes;
                long currentLength = 0;
                while ((bytes = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytes);
                    currentLength += bytes;
                    // Percentage of the declared content length, e.g. 2048 of 8192 bytes gives 25.
                    // It is computed in long before the int cast, so currentLength * 100 does not
                    // overflow int for large files.
                    publishProgress((int) (currentLength * 100 / length));
                    // Checked after each chunk so that cancel() stops the copy, leaving the partly
                    // written file on disk.
                    if (isCancelled()) {
                        break;
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "doInBackground: e=" + e.getMessage());
                // Cancelling routes the outcome to onCancelled instead of onPostExecute, with
                // isActive still false, so the callback sees an error rather than a user cancel.
                this.cancel(true);
            } finally {
                try {
                    if (conn != null) {
                        // The connection is disconnected before the streams are closed, and a
                        // failure while releasing them is only logged.
                        conn.disconnect();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (Throwable e1) {
                    LogUtil.e(TAG, "doInBackground: e1=" + e1.getMessage());
                }
            }

            // The URL is returned whether or not the copy finished. AsyncTask hands it to
            // onPostExecute, or to onCancelled if the task was cancelled.
            return urlStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (this.callback != null) {
                // Runs only when the task was not cancelled.
                this.callback.onSuccess(s, this.filePath);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (this.callback != null) {
                this.callback.onProgress(values[0]);
            }
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            if (this.callback != null) {
                // The URL string returned by doInBackground arrives here as the error argument.
                this.callback.onFailure(s, this.isActive);
                this.isActive = false;
            }
        }

        void setActive(boolean active) {
            isActive = active;
        }
    }

}
