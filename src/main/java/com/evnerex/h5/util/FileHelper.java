package com.evnerex.h5.util;

import android.os.Environment;

/**
 * Where the H5 package and its downloads live on the device: under the app's folder on the
 * external storage.
 */
public class FileHelper {

    private static final String APP_FOLDER = "evnerex";

    /**
     * The app's folder, e.g. for the downloaded update package.
     */
    public static String getBasicFilePath() {
        // For example "<external storage>/evnerex"; no trailing slash.
        return Environment.getExternalStorageDirectory().getPath() + "/" + APP_FOLDER;
    }

    /**
     * The data folder; the unzipped H5 pages are in its "www" folder.
     */
    public static String getDataPath() {
        // No trailing slash; callers add "/" before "www".
        return getBasicFilePath() + "/data";
    }
}
