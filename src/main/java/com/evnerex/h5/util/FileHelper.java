package com.evnerex.h5.util;

import android.os.Environment;

import com.evnerex.BaseApplication;

/**
 * Where the H5 package and its downloads live on the device: the downloads under the app's folder
 * on the external storage, the unzipped pages in the app's own storage.
 */
public class FileHelper {

    private static final String APP_FOLDER = "evnerex";

    /**
     * The app's folder, e.g. for the downloaded update package.
     */
    public static String getBasicFilePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + APP_FOLDER;
    }

    /**
     * The data folder, where no other app can write; the unzipped H5 pages are in its "www"
     * folder.
     */
    public static String getDataPath() {
        return BaseApplication.getDataPath();
    }
}
