/*
 * Downloads an update file with FileDownloader under a progress dialog and then installs it. An
 * .apk goes to the system package installer; anything else is unpacked as a zip into WWW_PATH and
 * the app is restarted. State is shared through static fields: showDownloadDialog or
 * updateCrosswalk sets progressDialog and downContext, the download listener writes curProgress,
 * and handler carries progress and restart requests onto its Looper. unZip also works on any
 * ZipInputStream passed to it, and isNetworkAvailable and isAbleToShow are standalone checks.
 */
package com.evnerex.h5.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.evnerex.account.SplashActivity;
import com.raltevio.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UtilsLibrary {
    /**
     * Extraction target for non-apk updates; unZip deletes this whole directory before each
     * extraction.
     */
    public static final String WWW_PATH = FileHelper.getDataPath()+"/www";
    /**
     * Download directory; the file name taken from the url path is appended right after the
     * trailing slash.
     */
    private static final String FILE_PATH = FileHelper.getBasicFilePath()+"/";
    private static final String FILE_NAME=FILE_PATH+"update";
    private static String FILE_TYPE="";
    private static String lastContent;
    /**
     * Set by showDownloadDialog and updateCrosswalk and used later for installing, dialogs and
     * restart, so it must be set before any download completes.
     */
    private static Context downContext;
    private final static int RESTART = 51;
    /**
     * Percentage written by the download listener and read by handler when it handles
     * UPDARE_TOKEN.
     */
    private static int curProgress;
    private final static int UPDARE_TOKEN = 41;
    private static final String FILE_SEPARATOR = "/";
    /**
     * Shared by the dialog builders, the download listener and handler. downloadApp's completed
     * and error callbacks dismiss it, so one of the two dialog methods must run first.
     */
    private static MaterialDialog progressDialog;

    /**
     * True on every showEvery-th check: 6 and 3 give true, 7 and 3 give false. A showEvery of 0
     * throws ArithmeticException, and a null argument throws NullPointerException on unboxing.
     */
    static Boolean isAbleToShow(Integer successfulChecks, Integer showEvery) {
        return successfulChecks % showEvery == 0;
    }

    public static void showDownloadDialog(Context context,String content,URL url,Boolean foceDownload,boolean isApk){
        // A determinate bar from 0 to 100 that cannot be cancelled, shown before the download
        // starts so progress updates have a dialog to write to.
        progressDialog = new  MaterialDialog.Builder(context)
                .title("正在更新...")
                .titleColor(Color.parseColor("#333333"))
                .content(content)
                .progress(false,100,true)
                .cancelable(false)
                .contentColor(Color.parseColor("#333333"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Only the negative action closes the dialog; any other action leaves it
                        // open.
                        if(dialogAction == DialogAction.NEGATIVE){
                            materialDialog.dismiss();
                        }
                    }
                }).show();

        downContext = context;
        lastContent = content;
        downloadApp(url,foceDownload);
    }

    public static void updateCrosswalk(Context context, String urlStr) throws MalformedURLException {
        progressDialog = new  MaterialDialog.Builder(context)
                .title("正在更新物流云核心组件...")
                .content("下载完成后，请点击安装，并重新打开应用")
                .progress(false,100,true)
                .cancelable(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if(dialogAction == DialogAction.NEGATIVE){
                            materialDialog.dismiss();
                        }
                    }
                }).show();

        URL url = new URL(urlStr);
        downContext = context;
        // Force re-download is off here, so FileDownloader may treat a file already complete at
        // the same path as done.
        downloadApp(url,false);
    }

    /**
     * @description 下载更新文件
     */
    static void downloadApp(URL url,Boolean foceDownload){
        File filePath = new File(FILE_PATH);
        // mkdir creates only the last directory level, so the parent of FILE_PATH must already
        // exist.
        if (!filePath.exists())
            filePath.mkdir();
        // The saved name is the last path segment, e.g. /pkg/app-3.apk gives app-3.apk; a query
        // string is not part of getPath and never affects the name.
        String fileFullName = url.getPath().substring(url.getPath().lastIndexOf(FILE_SEPARATOR) + 1);
        final String fileRealPath = FILE_PATH+fileFullName;

        FileDownloader.getImpl().create(url.toString())
                .setPath(fileRealPath)
                .setForceReDownload(foceDownload)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtil.d("fileDownlaod","pending");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        LogUtil.d("fileDownlaod","connected");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Casting to float before dividing keeps the fraction, e.g. 512 of 2048
                        // bytes gives 25, whereas integer division would give 0 until the end.
                        curProgress = (int) ((float) soFarBytes / totalBytes * 100);
                        // The value goes through handler, so the dialog itself is updated in
                        // handleMessage.
                        handler.sendEmptyMessage(UPDARE_TOKEN);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        LogUtil.d("fileDownlaod","blockComplete");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On success the dialog closes and installApp gets the same path the file
                        // was saved under.
                        progressDialog.dismiss();
                        installApp(fileRealPath);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("下载失败",e.toString());
                        LogUtil.d("fileDownlaod","error"+e);
                        // On error the dialog closes, and nothing is installed or retried here.
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LogUtil.d("fileDownlaod","warn");
                    }
                }).start();
    }

    /**
     * @description 删除所有缓存文件包括文件夹
     */
    private static boolean deleteDir(File dir) {
        // Removes children depth first and stops at the first child that cannot be deleted,
        // returning false and leaving the rest in place. A plain file is simply deleted, which is
        // how installApp removes the downloaded archive.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        } return dir.delete();
    }
    private static void installApp(String fullFilePath){
        File appFile = new File(fullFilePath);
        if (appFile.exists()) {
            // Only an exact lowercase "apk" suffix is installed as a package; update.APK or a zip
            // goes down the extraction path.
            String suffix = fullFilePath.substring(fullFilePath.lastIndexOf(".")+1);
            if(suffix.equals("apk")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + fullFilePath), "application/vnd.android.package-archive");
                downContext.startActivity(intent);
            }else{
                ZipInputStream zipInputStream = null;
                try {
                    zipInputStream = new ZipInputStream(new FileInputStream(fullFilePath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e("error",""+e);
                }

                try {
                    // Extracts into WWW_PATH with isRestart 1, so success shows the restart
                    // dialog; the archive is deleted only after extraction succeeds.
                    unZip(downContext,zipInputStream, WWW_PATH,1);
                    deleteDir(new File(fullFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    // After an IOException the archive is kept, and any button on this dialog
                    // restarts the app.
                    new  MaterialDialog.Builder(downContext).title("系统提示").content("初始化出错").onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(@NonNull MaterialDialog MaterialDialog, @NonNull DialogAction dialogAction) {
                            restart(downContext);
                        }
                    }).show();
                }

            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * first loads UtilsLibrary; RESTART and UPDARE_TOKEN are the only messages it handles.
     */
    private final static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESTART:
                    // Restarts with downContext, not with the context passed to unZip.
                    restart(downContext);
                    break;
                case UPDARE_TOKEN:
                    progressDialog.setProgress(curProgress);
                    break;
            }
        }
    };
    /**
     * Schedules SplashActivity through AlarmManager about 100 ms ahead, then ends the process with
     * System.exit so the alarm relaunches the app. FLAG_CANCEL_CURRENT replaces any earlier
     * pending intent with the same id.
     */
    public static void restart(Context context) {
        Intent mStartActivity = new Intent(context, SplashActivity.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    /**
     * @params zipInputStream:需要解压的文件输入流
     * @params outputDirectory: 解压路径
     * @params isRestart:为1时解压完成后提示并重启
     * @description 解压文件
     */
    public static void unZip(final Context context, ZipInputStream zipInputStream, String outputDirectory, int isRestart) throws IOException {
        final File file = new File(outputDirectory);
        // The output directory is deleted first, so nothing from an earlier extraction survives;
        // mkdirs then recreates it along with any missing parents.
        if (file.exists()) {
            deleteDir(file);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // One 1 MB buffer is reused for every entry.
        byte[] buffer = new byte[1024 * 1024];
        int count = 0;
        while (zipEntry != null) {
            if (zipEntry.isDirectory()) {
                // mkdir makes a single level, so the zip must list a directory before any entry
                // inside it; otherwise createNewFile below fails with an IOException for the
                // missing parent.
                File entryFile = resolveEntryFile(outputDirectory, zipEntry.getName());
                if(!entryFile.exists()){
                    entryFile.mkdir();
                }
            } else {
                File entryFile = resolveEntryFile(outputDirectory, zipEntry.getName());
                // Files that already exist are skipped rather than overwritten, which after the
                // wipe above only affects repeated entry names.
                if(!entryFile.exists()){//创建文件
                    entryFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    // read returns -1 at the end of the current entry, which ends the copy for
                    // this file.
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                }
            }
            zipEntry = zipInputStream.getNextEntry();
        }
        zipInputStream.close();

        // Only isRestart 1 with a non-null context shows the success dialog. Any button on it
        // dismisses the dialog and posts RESTART, and that restart uses downContext.
        if(isRestart==1){
            if(context != null){
                new MaterialDialog.Builder(context)
                        .title("更新成功")
                        .titleColor(Color.parseColor("#333333"))
                        .contentColor(Color.parseColor("#333333"))
                        .backgroundColor(Color.parseColor("#ffffff"))
                        .positiveText("确认")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    materialDialog.dismiss();
                                    handler.sendEmptyMessage(RESTART);
                            }
                        }).show();
            }
        }
    }
    private static File resolveEntryFile(String outputDirectory, String entryName) throws IOException {
        File entryFile = new File(outputDirectory + File.separator + entryName);
        String dirPath = new File(outputDirectory).getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        if (!entryPath.equals(dirPath) && !entryPath.startsWith(dirPath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return entryFile;
    }

    static Boolean isNetworkAvailable(Context context) {
        // False when there is no ConnectivityManager or no active network; otherwise the active
        // network's connected state.
        Boolean res = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                res = networkInfo.isConnected();
            }
        }
        return res;
    }
}
