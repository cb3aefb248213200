package com.raltevio.sdk.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private static final String CHARSET = "UTF-8";

    /**
     * 创建目录（含父目录），已存在时也返回true
     */
    public static boolean createDirectory(String path) {
        // emptyString trims, so a whitespace-only path also gives false.
        if (StringUtil.emptyString(path)) {
            return false;
        }
        File dir = new File(path);
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists. A plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 创建文件（含父目录），已存在时也返回true
     */
    public static boolean createFile(String path) {
        if (StringUtil.emptyString(path)) {
            return false;
        }
        File file = new File(path);
        // An existing file is kept as it is. Its contents are not touched.
        if (file.isFile()) {
            return true;
        }
        File parent = file.getParentFile();
        // parent is null for a bare relative name, which is then created relative to the working
        // directory.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Returns false if something appeared at the path after the isFile check.
            return file.createNewFile();
        } catch (IOException e) {
            LogUtil.e(TAG, "createFile: e=" + e.getMessage());
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        return !StringUtil.emptyString(path) && new File(path).exists();
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFileOrDirectory(File file) {
        // A missing file gives false.
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only directories recurse. Children go first
        // because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's failure is not returned. It shows as false from the parent's own
                // delete.
                deleteFileOrDirectory(child);
            }
        }
        return file.delete();
    }

    /**
     * 以UTF-8写入文件内容（覆盖）
     */
    public static boolean setFileContent(String path, String content) {
        // Also creates missing parent directories.
        if (!createFile(path)) {
            return false;
        }
        // FileOutputStream truncates the file. Null content writes an empty file.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(StringUtil.safeString(content).getBytes(CHARSET));
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "setFileContent: e=" + e.getMessage());
            return false;
        }
    }

    /**
     * 以UTF-8读取文件内容，失败时返回空串
     */
    public static String getFileContent(String path) {
        // A missing file, a blank path and a read error all give "", the same as an empty file.
        if (!isFileExists(path)) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            // Sized to the length at this moment, so bytes a writer adds meanwhile are not read.
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // Only the bytes actually read are decoded, in case the file shrank.
            return new String(data, 0, off, CHARSET);
        } catch (IOException e) {
            LogUtil.e(TAG, "getFileContent: e=" + e.getMessage());
            return "";
        }
    }

    /**
     * 将文件或目录压缩为zipFile；单个文件在包内名为zipName，目录内容放在zipName目录下
     */
    public static boolean compressToZipFile(String srcPath, String zipFile, String zipName) {
        // createFile also makes the zip's parent directories. An existing zip is overwritten.
        if (!isFileExists(srcPath) || !createFile(zipFile)) {
            return false;
        }
        File src = new File(srcPath);
        // A blank zipName falls back to the source's own name.
        String name = StringUtil.emptyString(zipName) ? src.getName() : zipName;
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(zos, src, name);
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "compressToZipFile: e=" + e.getMessage());
            // A partly written zip is removed on failure.
            new File(zipFile).delete();
            return false;
        }
    }

    private static void addToZip(ZipOutputStream zos, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // A trailing "/" marks a directory entry, so even empty directories are kept in the
            // archive.
            zos.putNextEntry(new ZipEntry(entryName + "/"));
            zos.closeEntry();
            if (children != null) {
                for (File child : children) {
                    // Entry names use "/" at every level: "logs" with a.txt gives "logs/a.txt".
                    addToZip(zos, child, entryName + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                zos.write(buffer, 0, n);
            }
        }
        // The file stream is already closed here, and the entry is closed after it.
        zos.closeEntry();
    }

    /**
     * Android 4.4以下：从媒体库Uri取文件路径
     */
    public static String getSmallPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Android 4.4及以上：兼容DocumentProvider的Uri取文件路径
     */
    public static String getBigPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped. "primary:Download/a.txt" gives the external
                // storage root followed by "/Download/a.txt". Other volumes give null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri;
                // Any type other than video or audio is looked up as an image.
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // split[1] is the row _id within that media table.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return getSmallPath(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and accepts a null one, which the next line then
        // checks.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getDataColumn: e=" + e.getMessage());
        }
        return null;
    }
}
