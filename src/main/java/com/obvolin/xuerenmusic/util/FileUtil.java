package com.obvolin.xuerenmusic.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small file-system helpers for the emoji store and downloads; text is read and written as UTF-8.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /** The directory that holds path. */
    public static String getFilePath(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getPath();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean dirExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean renameFile(String from, String to) {
        File target = new File(to);
        if (target.exists() && !target.delete()) {
            Log.i(TAG, "cannot replace " + to);
        }
        return new File(from).renameTo(target);
    }

    public static File[] listFiles(String dir) {
        return new File(dir).listFiles();
    }

    /** A directory the app can read from and write into. */
    public static boolean isUsable(File file) {
        return file != null && file.isDirectory() && file.canRead() && file.canWrite();
    }

    /** The whole text of the file, or null when it cannot be read. */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.i(TAG, "readFile " + path + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeFile(String content, String path) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Log.i(TAG, "writeFile " + path + ": " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /** Creates an empty file, with its directories, if it is not there yet. */
    public static boolean createFile(String path) {
        File file = new File(path);
        try {
            createDir(getFilePath(path));
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            Log.i(TAG, "createFile " + path + ": " + e);
            return false;
        }
    }

    /** True if the directory exists or was created. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
