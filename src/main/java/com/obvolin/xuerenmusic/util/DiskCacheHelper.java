/*
 * Opens a DiskLruCache in an "avatar" folder under the external cache directory when it is usable,
 * or under the internal one otherwise. The app's version code is passed as the cache version, and
 * each entry holds one value. Total size is capped at 10 * 1024 * 1024 = 10485760 bytes.
 */
package com.obvolin.xuerenmusic.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 *     封装头像磁盘缓存
 * </p>
 */
public class DiskCacheHelper {
    private com.jakewharton.disklrucache.DiskLruCache diskCache;
    public DiskCacheHelper(Context context){

        try {
            diskCache = com.jakewharton.disklrucache.DiskLruCache.open(getCacheDir(context,"avatar"),getAppVersion(context),1,10*1024*1024);
        } catch (IOException e) {
            // A failure to open is only logged, leaving diskCache null, which getDiskCache then
            // returns.
            Log.d("DiskCache","open cache dir error.",e);
        }
    }

    public static int getAppVersion(Context context){
        int versionCode = 1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("DiskCache", "getAppVersion error", e);
            versionCode = 1;
        }
        return versionCode;
    }

    public static File getCacheDir(Context context, String str){
        String cacheDirPath;
        // External storage is chosen when it is mounted or not removable. getExternalCacheDir can
        // still return null, and the internal cache dir is used then.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())||!Environment.isExternalStorageRemovable()){
            File externalCacheDir = context.getExternalCacheDir();
            if(externalCacheDir==null)
                externalCacheDir = context.getCacheDir();
            cacheDirPath = externalCacheDir.getPath();
        }else{
            cacheDirPath = context.getCacheDir().getPath();
        }

        return new File(cacheDirPath+ File.separator+str);
    }

    public com.jakewharton.disklrucache.DiskLruCache getDiskCache() {
        return diskCache;
    }
}
