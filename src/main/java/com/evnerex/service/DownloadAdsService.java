/*
 * Downloads an ad image from the intent's "url" extra, but only while Wi-Fi is available. It saves
 * the image as a JPEG in the app's files directory and appends a URL-to-path entry to a JSON array
 * stored through SystemContext. As an IntentService it handles intents one at a time on a worker
 * thread. A failed download or save returns before the cache is touched, so the cache never points
 * at a file this service failed to write.
 */
package com.evnerex.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evnerex.config.SystemContext;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAdsService extends IntentService {
    /**
     * Reports availability of the Wi-Fi network info, not an active connection. A null context or
     * missing Wi-Fi info gives false.
     */
    public boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public DownloadAdsService() {
        super("DownloadAdsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean isWifi = isWifiConnected(getApplicationContext());
        if (isWifi && intent != null) {
            String url = intent.getStringExtra("url");
            if (!StringUtil.emptyString(url)) {
                // A download failure yields null, and saveBitmapTofile then returns false, which
                // ends handling below.
                Bitmap bitmap = downloadUrlBitmap(url);
                Log.e("ads", "获取到bitmap");
                // The name is "ads" plus the current milliseconds, so downloading the same URL
                // twice creates two separate files.
                String mFilePath = "ads" + System.currentTimeMillis() + ".jpg";
                boolean hasSaved = saveBitmapTofile(bitmap, mFilePath);
                if (hasSaved) {
                    LogUtil.e(mFilePath, "bimap 保存成功。。");
                } else {
                    return;
                }
                String mCache = SystemContext.getInstance().getAdsCachePath();
                try {
                    // A stored array is parsed and extended; otherwise a new one is started. Each
                    // entry is a one-key object mapping URL to absolute path, so repeated URLs add
                    // further entries rather than replacing old ones.
                    if (!StringUtil.emptyString(mCache)) {
                        JSONArray array = new JSONArray(mCache);
                        JSONObject object = new JSONObject();
                        object.put(url, getFilesDir().getAbsolutePath() + File.separator + mFilePath);
                        array.put(object);
                        SystemContext.getInstance().saveAdsCachePath(array.toString());
                        LogUtil.e("ads", "缓存到本地地址" + array.toString());
                    } else {
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put(url, getFilesDir().getAbsolutePath() + File.separator + mFilePath);
                        array.put(object);
                        SystemContext.getInstance().saveAdsCachePath(array.toString());
                        LogUtil.e("ads", "缓存到本地地址" + array.toString());
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Opens a connection with default settings and decodes the stream through an 8 KB buffer.
     * Returns null on an IOException or when the data is not a decodable image. The connection and
     * stream are released in finally on every path.
     */
    private Bitmap downloadUrlBitmap(String urlString) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(),
                    8 * 1024);
            bitmap = BitmapFactory.decodeStream(in);

        } catch (final IOException e) {
            e.printStackTrace();

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;

    }

    /**
     * Null input returns false without writing anything. Otherwise it writes a JPEG at quality 100
     * and returns the result of compress.
     */
    private boolean saveBitmapTofile(Bitmap bmp, String filename) {
        if (bmp == null || filename == null) {
            return false;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
            File file = new File(getFilesDir(), filename);
            stream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return bmp.compress(format, quality, stream);
    }
}
