/*
 * An ImageView that plays a decoded GIF Movie and falls back to normal image drawing while movie
 * is null. Setting a resource ID or a path clears the current movie, bumps sourceCount and starts
 * a GifDecodeThread. onMeasure derives a scale that fits the movie's width to the view width.
 * While playing, each draw advances the frame from uptime, draws it centred and invalidates again;
 * with playOnce, playback stops after one full loop. The completion callback fires at the end of
 * each loop.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obvolin.xuerenmusic.R;

/**
 * GIF图片视图
 *
 */
public class GifImageView extends ImageView {

    /**
     * Gif资源
     */
    Movie movie;

    /**
     * 当前播放起始时间
     */
    private long startTime;

    /**
     * 当前时间
     */
    private int currentTime;

    /**
     * 缩放比率
     */
    private float scale;

    /**
     * Gif监听
     */
    private CompletionCallback gifListener;

    /**
     * 资源ID
     */
    int resourceId;

    /**
     * 文件路径
     */
    String resourcePath;

    /**
     * 是否是资源文件
     */
    boolean isResource;

    /**
     * Counts the sources set, so that GifHandler drops the result of a decode that a newer source
     * replaced.
     */
    int sourceCount;

    /**
     * 是否正在播放
     */
    private boolean playing;

    /**
     * 是否自动播放
     */
    private boolean autoPlay;

    /**
     * 视图宽度
     */
    private float viewWidth;

    /**
     * 是否只播放一次
     */
    private boolean playOnce;

    /**
     * 初始化任务
     */
    GifHandler initTask;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // From Honeycomb on, Movie drawing is done on a software layer rather than a
        // hardware-accelerated one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //使用软件绘制层
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //获取相关自定义属性
        initAttributes(context, attrs);
        initTask = new GifHandler(this);
    }

    /**
     * 初始化参数
     */
    private void initAttributes(Context context, AttributeSet attrs){

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PowerImageView);
        // Indices 0 and 1 of the PowerImageView styleable give autoPlay and playOnce, both false
        // by default; playing starts equal to autoPlay.
        autoPlay = typedArray.getBoolean(0, false);
        playOnce = typedArray.getBoolean(1, false);
        playing = autoPlay;
        typedArray.recycle();
        Log.i("zz", "initParams");
    }

    private void drawGif(Canvas canvas) {
        Log.i("qd", "drawGif "+playing);
        //如果在播放中
        if (playing) {
            //如果没播放完，则记录下一次播放状态
            boolean b = !drawAndCheckEnd(canvas);
            Log.i("qd", "drawGif mIsPlaying "+b);
            // With playOnce, playing turns false once a loop ends; the invalidate below then
            // brings one more draw, which shows frame 0. Without playOnce it stays true.
            this.playing = playOnce ? b : this.playing;

            invalidate();
        } else {
            // Whenever not playing, the frame at time 0 is drawn, so after a pause the next draw
            // shows the first frame rather than the current one.
            this.currentTime = 0;
            drawMovie(canvas);
        }
    }

    /**
     * 绘制并检查GIF是否结束
     */
    private boolean drawAndCheckEnd(Canvas canvas){
        // With no movie there is nothing to advance, and the loop is reported as not ended.
        if(movie == null){
            return false;
        }
        // 游标后移
        boolean b = advanceFrame();

        // 实际绘制gif
        drawMovie(canvas);

        // 监听有效且结束
        if(b && gifListener != null){
            gifListener.onComplete();
        }

        return b;
    }

    private void drawMovie(Canvas canvas) {
        if (movie != null) {
            Log.i("qd", "mMovie "+movie.height()+", "+movie.width()+", "+scale);
            //设置播放时间
            movie.setTime(currentTime);
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            //设置缩放
            canvas.scale(scale, scale);
            // Offsets centre the scaled movie and are then divided by scale because the canvas is
            // already scaled; e.g. view 400×300, movie 200×100, scale 2 give left 0 and top 50,
            // drawn at 0 and 25 in movie units.
            float mLeft = (getWidth() - movie.width() * scale) / 2f;
            float mTop = (getHeight() - movie.height() * scale) / 2f;
            movie.draw(canvas, mLeft / scale, mTop / scale);
            canvas.restore();
        }
    }

    final void redraw(){
        invalidate();
    }

    /**
     * 计算缩放值
     */
    final void computeScale(){
        // Scales so the movie width matches viewWidth, e.g. a 200 px movie in a 400 px view gives
        // 2; before onMeasure has run, viewWidth is 0 and the scale comes out as 0.
        if(movie != null) {
            //缩放值
            scale = 1f / (movie.width() / viewWidth);
            Log.i("qd", "initViewParams " + movie.height() + ", " + movie.width() + ", " + scale);
        }
    }

    private boolean advanceFrame(){
        long now = SystemClock.uptimeMillis();
        // A startTime of 0 marks a loop not yet begun, so the first draw of each loop stamps the
        // current uptime.
        if(startTime == 0){
            startTime = now;
        }

        //获取动画时长
        int duration = movie.duration();
        // A reported duration of 0 is treated as 1000 ms so the modulo below never divides by
        // zero.
        if (duration == 0) {
            duration = 1000;
        }

        //更新帧时间
        currentTime = (int) ((now - startTime) % duration);
        //如果已经播放完动画
        boolean end = now - startTime >= duration;
        if(end){
            startTime = 0;
        }

        return end;
    }

    /**
     清空资源
     */
    public void clearMovie(){
        // The view falls back to plain ImageView drawing on its next draw; no invalidate is
        // requested here.
        movie = null;
        startTime = 0;
    }

    /**
     * 设置资源
     * @param resourceId 资源ID
     * @param autoPlay 是否自动播放
     */
    public void setGifResource(int resourceId, boolean autoPlay){
        this.resourceId = resourceId;
        this.isResource = true;
        this.resourcePath = null;
        // resourcePath is cleared and isResource set so the decode thread uses the ID, and playing
        // takes the new autoPlay, overriding the XML attribute.
        this.playing = autoPlay;
        this.movie = null;
        this.sourceCount++;
        new GifDecodeThread(this).start();
    }

    /**
     设置路径
     * @param path 文件路径
     * @param autoPlay 是否自动播放
     */
    public void setGifPath(String path, boolean autoPlay){
        Log.i("zz", toString()+" setMovieResource");
        this.resourcePath = path;
        this.isResource = false;
        this.resourceId = -1;
        // Mirrors setGifResource with the ID set to -1 and isResource false, so the path is the
        // active source.
        this.playing = autoPlay;
        this.movie = null;
        this.sourceCount++;
        new GifDecodeThread(this).start();
    }

    /**
     * 播放
     */
    public void play() {
        // The invalidate restarts the draw loop, which drawGif keeps going only while playing
        // stays true.
        playing = true;
        invalidate();
        Log.i("qd", "play "+playing);
    }

    /**
     * 暂停
     */
    public void pause() {
        playing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i("qd", "onDraw "+movie);
        if (movie == null) {
            //若未成功设置Gif，则调用普通ImageView的onDraw方法( 即显示普通图片 )
            super.onDraw(canvas);
        } else {
            //播放gif
            drawGif(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // viewWidth comes from the width spec's size, not the measured width, and the scale is
        // recomputed on every measure pass.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        Log.i("qd", "onMeasure "+viewWidth);
        computeScale();
    }

    /**
     * Invoked from drawAndCheckEnd each time a loop ends, whether or not playOnce is set.
     */
    public void setGifItf(CompletionCallback listener) {
        this.gifListener = listener;
    }
}
