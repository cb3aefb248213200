/*
 * Base for loggers that pack a log path into a ZIP file and report the outcome to a listener. The
 * setters fill zipFile, zipName, append and callbackListener. A subclass then calls handleZip with
 * the source path. On success the source is deleted and the listener receives the ZIP path;
 * otherwise it receives LOG_CATCH_FAILURE.
 */
package com.raltevio.sdk.utils.log;

import android.content.Context;

import com.raltevio.sdk.utils.FileUtil;
import com.raltevio.sdk.utils.LogUtil;

import java.io.File;

/**
 * Logger
 *
 */
abstract class AbsLogger {

    private static final String TAG = "AbsLogger";

    /**
     * Text passed to onFailure when no ZIP is produced; CrashLogger also sends it when its task
     * cannot be queued.
     */
    protected static final String LOG_CATCH_FAILURE = "日志获取失败";

    /**
     * Handed to compressToZipFile as the target and to onSuccess as the result.
     */
    protected String zipFile;
    protected String zipName;
    /**
     * Extra text written into the log before zipping; CrashLogger appends it and then clears it.
     */
    protected String append;
    protected LogManager.LogFileCallbackListener callbackListener;

    public abstract void init(Context context, String path);

    /**
     * 将指定路径打包为ZIP文件，成功后删除原文件并回调
     */
    protected synchronized void handleZip(String path) {
        // The method is synchronized on the logger instance, so two tasks on the same logger never
        // compress and delete at the same time.
        LogUtil.d(TAG, "handleZip: path=" + path);
        boolean isOk = FileUtil.compressToZipFile(path, zipFile, zipName);
        LogUtil.d(TAG, "handleZip: isOk=" + isOk);
        if (isOk) {
            // The source is deleted only after a successful ZIP; the delete result is only logged,
            // so onSuccess fires even when deletion fails.
            boolean deleteOk = FileUtil.deleteFileOrDirectory(new File(path));
            LogUtil.d(TAG, "handleZip: deleteOk=" + deleteOk);
            // With no listener set, the outcome is only logged.
            if (callbackListener != null) {
                callbackListener.onSuccess(zipFile);
            }
        } else {
            if (callbackListener != null) {
                callbackListener.onFailure(LOG_CATCH_FAILURE);
            }
        }
    }

    /**
     * 设置日志ZIP文件存放路径
     *
     * @param zipFile
     *         日志ZIP文件存放路径
     */
    @SuppressWarnings("unused")
    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    /**
     * 设置日志ZIP文件名称
     *
     * @param zipName
     *         日志ZIP文件名称
     */
    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    /**
     * 设置日志补充内容
     *
     * @param append
     *         日志补充内容
     */
    public void setAppend(String append) {
        this.append = append;
    }

    /**
     * 设置日志回调监听
     *
     * @param callbackListener
     *         回调监听器
     */
    public void setCallbackListener(LogManager.LogFileCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
}
