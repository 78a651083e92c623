/*
 * Serves as the process-wide Application object. onCreate registers this instance as a static
 * singleton and then sets up, in order: crash reporting, the chat SDK with its connection
 * listener, the image loader, the shared helper services, storage directories, emoji data and the
 * WeChat API. It keeps a static stack of activities that pushActivity fills and that
 * finishActivity and finishAllActivities drain, plus a separate activity counter. It also owns a
 * looping start-up MediaPlayer. exit finishes every stacked activity and then kills the process.
 */
package com.obvolin.xuerenmusic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.hyphenate.EMConnectionListener;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.upload.QiniuUploader;
import com.obvolin.xuerenmusic.util.DiskCacheHelper;
import com.obvolin.xuerenmusic.util.MainHandlerHolder;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.util.ThreadPoolManager;
import com.obvolin.xuerenmusic.util.ChatSetup;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Stack;

public class SnowManApp extends Application  {
    private MediaPlayer mMediaPlayer;
    private String mUserName = "";

    private boolean mFlag = false;

    /**
     * snowmanDir and lrcDir start as suffixes, and initStorageDirs rewrites them into full paths.
     * A second call would prefix the root again, giving a doubled path.
     */
    private static String snowmanDir = "/snowman";
    public static String lrcDir = "/lrc";
    private int mCountActivity = 0;
    /**
     * Held weakly so this long-lived object does not keep a finished activity from being garbage
     * collected.
     */
    private WeakReference mCurrentActivity;
    private boolean forceFlag = false;
    private int cd_width;

    public IWXAPI wxApi;
    /**
     * Created lazily by pushActivity. finishActivity and finishAllActivities use it without
     * creating it, so they need at least one earlier push.
     */
    private static Stack<Activity> mCollectionActivity = null;

    private static ThreadPoolManager mLoadService;
    private static DiskCacheHelper mDataService;
    private static QiniuUploader mDataManager;
    private static MainHandlerHolder mAppState;
    private static SnowManApp app;

    /**
     * 20971520 bytes is a 20 MiB disk cache and 10485760 bytes is a 10 MiB memory cache. LIFO
     * loads the most recently requested image first, and only one size of each image is kept in
     * memory. ImageLoader must be initialised this way before any use, which onCreate does.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.threadPoolSize(5);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.diskCacheSize(20971520);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
        config.memoryCacheSize(10485760);
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * A field initializer runs before onCreate, so the listener already exists when initChat
     * registers it.
     */
    private EMConnectionListener connectionListener = new ChatConnectionListener(this);


    public static void setInstance(SnowManApp instance) {
        app = instance;
    }

    public static SnowManApp getInstance() {
        return app;
    }

    public static DiskCacheHelper getServiceManager() {
        return mDataService;
    }

    public static QiniuUploader getDataManager() {
        return mDataManager;
    }

    private void initWechat() {
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        wxApi.registerApp("WECHAT_APP_ID");
    }

    private void initChat() {
        ChatSetup.init(this);
        ChatSetup.addConnectionListener(connectionListener);
    }

    private void initStorageDirs() {
        String snowManDir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            snowManDir = Environment.getExternalStorageDirectory().getPath();
        }
        // snowmanDir must become a full path before lrcDir is built from it. For example, a
        // mounted root of /sdcard gives /sdcard/snowman, then /sdcard/snowman/lrc.
        snowmanDir = snowManDir + snowmanDir;
        lrcDir = snowmanDir + lrcDir;
        File fp3 = new File(lrcDir);
        if (!fp3.exists()) {
            // mkdirs also creates the missing snowman parent directory. Its boolean result is
            // ignored.
            fp3.mkdirs();
        }
    }

    /**
     * A player is created only when none exists, so repeated calls never start a second
     * overlapping track. Looping keeps the track playing until stopBeginMusic releases it.
     */
    public void playBeginMusic() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(this, AppHelper.getRawUri(this, "snowman_begin_music"));
                mMediaPlayer.prepare();
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnCompletionListener(new SongCompletionListener(this));
                mMediaPlayer.start();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private long mTimeDistance = 0;

    public void setTimeDistance(long time) {
        mTimeDistance = time;
        Log.i("ii", "mTimeDistance " + mTimeDistance);
    }

    public void pushActivity(Activity stackElement) {
        LogHelper.logMessage("app", "acti=" + stackElement.getClass());
        if (mCollectionActivity == null) {
            mCollectionActivity = new Stack<>();
        }
        // No duplicate check is made, so the same activity can sit in the stack twice.
        mCollectionActivity.add(stackElement);
    }

    public void setCurrentActivity(BaseActivity2 activity) {
        mCurrentActivity = new WeakReference(activity);
    }

    public void setForceFlag(boolean forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void stopBeginMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // release frees the native player. Nulling the field lets a later playBeginMusic build
            // a fresh one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void finishActivity(Activity stackElement) {
        LogHelper.logMessage("app", "finish:" + stackElement.getClass());
        if (stackElement != null) {
            // Removing the activity first keeps finishAllActivities from finishing it a second
            // time.
            mCollectionActivity.remove(stackElement);
            stackElement.finish();
        }
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
    }

    public boolean isForceFlag() {
        return forceFlag;
    }

    public String getUserName() {
        // Callers get an empty string rather than null.
        return mUserName != null ? mUserName : "";
    }

    public boolean isFlag() {
        return mFlag;
    }

    public long getTimeDistance() {
        return mTimeDistance;
    }

    /**
     * Stops the start-up music and the player before the app exits.
     */
    public void releaseResources() {
        stopBeginMusic();
        MusicUtils.stopPlayback();
    }

    /**
     * Finishes every screen, then ends the process.
     */
    public void exit() {
        safeFinishAll();
        killApp();
    }

    public void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The counter is independent of the activity stack. Callers keep it in step through
     * increaseActivityCount and decreaseActivityCount, and it can go negative.
     */
    public int getActivityCount() {
        Log.i("dd", "mCountActivity " + mCountActivity);
        return mCountActivity;
    }

    public void increaseActivityCount() {
        // Each log line shows the value before the change.
        Log.i("dd", "addActivityCount " + mCountActivity);
        mCountActivity++;
    }

    public void decreaseActivityCount() {
        Log.i("dd", "minusActivityCount " + mCountActivity);
        mCountActivity--;
    }

    /**
     * Activities are finished in the order they were pushed, oldest first, skipping null entries.
     * The stack is then emptied.
     */
    public void finishAllActivities() {
        int count = mCollectionActivity.size();
        for (int i = 0; i < count; i++) {
            if (mCollectionActivity.get(i) != null) {
                ((Activity) mCollectionActivity.get(i)).finish();
            }
        }
        mCollectionActivity.clear();
    }

    public void safeFinishAll() {
        // Any exception, such as one from a stack never created, is swallowed so that exit still
        // reaches killApp.
        try {
            finishAllActivities();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that code reached from the later setup steps can already use getInstance.
        setInstance(this);
        CrashReport.initCrashReport(this, "BUGLY_APP_ID", false);

        initChat();

        initImageLoader(getApplicationContext());

        // The device identifier becomes the user name.
        mUserName = AppHelper.getDeviceId2(this);

        mLoadService = new ThreadPoolManager();
        mDataService = new com.obvolin.xuerenmusic.util.DiskCacheHelper(this);
        mDataManager = new com.obvolin.xuerenmusic.upload.QiniuUploader();
        mAppState = new MainHandlerHolder();

        initStorageDirs();
        // The dimension in pixels is truncated to an int.
        cd_width = (int) getResources().getDimension(R.dimen.song_cd_width);

        EmojiManager.getInstance().reloadAll();

        initWechat();
    }
}
