/*
 * Builds file paths under the application's cache and user directories. Each getter catches
 * Exception, logs it and returns an empty string, so callers must treat "" as failure.
 */
package com.evnerex.handler;

import com.evnerex.BaseApplication;
import com.raltevio.sdk.network.handler.FileHandlerInterface;
import com.raltevio.sdk.utils.FileUtil;
import com.raltevio.sdk.utils.LogUtil;

public class FileHandler implements FileHandlerInterface {

    private static final String TAG = "FileHandler";

    private static final String DOWNLOAD_PATH = "/download";

    private FileHandler() {
    }

    public static FileHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getCachePath() {
        String path = "";

        try {
            path = BaseApplication.getCachePath();
        } catch (Exception e) {
            LogUtil.e(TAG, "getRandomImagePath: e=" + e.getMessage());
        }

        return path;
    }

    public String getRandomImagePath() {
        String path = "";

        try {
            // The name is the current time in milliseconds, so a call at time value 1234 yields
            // <cache>/1234.jpg, and two calls within the same millisecond get the same path.
            path = BaseApplication.getCachePath() + "/" + System.currentTimeMillis() + ".jpg";
        } catch (Exception e) {
            LogUtil.e(TAG, "getRandomImagePath: e=" + e.getMessage());
        }

        return path;
    }

    public String getUserPhotoPath() {
        String path = "";

        try {
            path = BaseApplication.getUserPath() + "/photo.jpg";
        } catch (Exception e) {
            LogUtil.e(TAG, "getUserPhotoPath: e=" + e.getMessage());
        }

        return path;
    }

    public String getApkSavePath() {
        String path = "";

        // Creates the download directory and the file before returning. Because path is assigned
        // before createFile, a failure in that last step still returns the full path, while a
        // failure earlier returns "".
        try {
            String dir = BaseApplication.getCachePath() + DOWNLOAD_PATH;
            FileUtil.createDirectory(dir);

            // The name is fixed, so every call returns the same file path.
            path = dir + "/updateKaChe.apk";
            FileUtil.createFile(path);
        } catch (Exception e) {
            LogUtil.e(TAG, "getApkSavePath: e=" + e.getMessage());
        }

        return path;
    }

    private static class SingletonHolder {

        static final FileHandler INSTANCE = new FileHandler();
    }
}
