/*
 * Overlays scrolling comment bubbles on the playing song and places each one horizontally from its
 * time point and the current playback position. setTrack and start reset state and call
 * updatePlayback. While music plays, updatePlayback starts a long ValueAnimator that anchors the
 * clock, then loads comments for currentTrack. Loaded comments become BarrageItemLayout views that
 * are added to barrageLayout and tracked in barrages. refreshViews moves every tracked view and
 * drops the ones that have left past the left edge. loadComments uses handler, so onCreate must
 * run before any playback update.
 */
package com.obvolin.xuerenmusic.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.BarrageItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BarrageFragment extends BaseFragment {

    /**
     * Message code used both to queue and to cancel the pending refresh on handler.
     */
    private static final int MESSAGE_REFRESH_VIEWS = 100;
    int lastSecond = -1;
    int lastIndex = -1;
    int startSecond;
    private boolean firstPass = true;
    private boolean paused = false;
    private RelativeLayout barrageLayout;
    /**
     * Holds BarrageItem entries in the order their views were added to barrageLayout; refreshViews
     * and clearBarrages change both together.
     */
    private List barrages = Collections.synchronizedList(new ArrayList());
    private int bottomMargin;
    private int topMargin;
    SongInfo currentTrack;
    private ValueAnimator animator;
    /**
     * startTime is the playback position in ms and baseTime the wall-clock ms when the animator
     * started; the current position is startTime plus the wall time elapsed since baseTime.
     */
    private long startTime;
    private long baseTime;
    private WeakFragmentHandler handler;
    /**
     * Layout height, read the first time it is non-zero and then reused by randomY.
     */
    private int cachedHeight = 0;

    /**
     * Maps a comment's second to an x that equals the layout width (the right edge) when playback
     * reaches that second, then moves one full width left every 4000 ms. Example: width 1000,
     * second 10, startTime 8000, no elapsed time gives 1000 + 0.25 * 2000 = 1500, half a width
     * beyond the right edge.
     */
    private int computeX(int second) {
        int w = barrageLayout.getWidth();
        int x = (int) (w + w / 4000f * (second * 1000 - startTime - (System.currentTimeMillis() - baseTime)));

        Log.i("lk", "x " + x);
        return x;
    }

    /**
     * Same mapping as computeX, but the time to cross one width is the given duration in ms
     * instead of 4000.
     */
    private int computeXWithSpeed(int second, int duration) {
        int w = barrageLayout.getWidth();
        int x = (int) (w + w / (float) duration * (second * 1000 - startTime - (System.currentTimeMillis() - baseTime)));
        Log.i("lk", "dur x " + x);
        return x;
    }

    /**
     * init views
     */
    private void initViews(View fragView) {

        barrageLayout = (RelativeLayout) fragView.findViewById(R.id.fgbarrage);
    }

    /**
     * Adds each comment in its own try, so one failing comment does not stop the rest; nothing is
     * added once the activity is null or finishing.
     */
    void addComments(CommentList comments) {
        if (comments != null && getActivity() != null && !getActivity().isFinishing()) {
            for (int i = 0; i < comments.getComments().size(); i++) {
                try {
                    addBarrage((CommentInfo) comments.getComments().get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("oo", e.toString(),new Exception());
                }
            }
        }
    }

    /**
     * True only when the view's right edge (x plus its width) is below 0, that is, fully scrolled
     * out.
     */
    private boolean isOffScreen(BarrageItemLayout barrage, int x) {
        return barrage != null && barrage.getWidth() + x < 0;
    }

    /**
     * Inflates one bubble, gives it a random height and the x for its time point, records it in
     * barrages and then adds the view; any exception drops only this comment.
     */
    private void addBarrage(CommentInfo commentInfo) {
        try {
            BarrageItemLayout itemView = (BarrageItemLayout) getActivity()
                    .getLayoutInflater().inflate(R.layout.item_barrage, null);

            itemView.setCommentInfo(commentInfo);
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            itemView.setY(randomY());
            itemView.setX(computeX(itemView.getCommentInfo().getTimePoint()));
            barrages.add(new BarrageItem(this, itemView));
            barrageLayout.addView(itemView);

            Log.i("lk", "add size " + barrages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the song's comments on the io executor, passes them to TalkListCallback on the main
     * thread and queues the first refresh at once.
     */
    void loadComments(SongInfo songInfo) {

        Observable.create()
                .fromCallableOnIo(new PageLoadTask(this, songInfo))
                .doOnNextOnMain(new TalkListCallback(this, songInfo))
                .subscribe();
        scheduleRefresh();
    }

    /**
     * Setting firstPass back to true makes the next scheduleRefresh fire with no delay; each
     * view's comment info is cleared before the views and the list are emptied.
     */
    private void clearBarrages() {
        try {
            firstPass = true;
            for (int i = 0; i < barrages.size(); i++) {
                if(((BarrageItem)barrages.get(i)).barrageView!=null)
                    ((BarrageItem)barrages.get(i)).barrageView.setCommentInfo(null);
            }
            barrageLayout.removeAllViews();
            barrages.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and then ends the animator, and drops the reference so startAnimator builds a new
     * one.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.end();
            animator = null;
        }
    }

    /**
     * On the first pass the delay is -1 * 1000 = -1000 ms, which Handler treats as zero; later
     * calls wait 4 * 1000 = 4000 ms. Any pending refresh is removed first, so only one stays
     * queued.
     */
    private void scheduleRefresh() {
        int duration = firstPass ? -1 : 4;
        duration *= 1000;
        handler.removeMessages(MESSAGE_REFRESH_VIEWS);

        Message message = handler.obtainMessage(MESSAGE_REFRESH_VIEWS);
        handler.sendMessageDelayed(message, duration);
        firstPass = false;
    }

    private void resetState() {
        lastSecond = -1;
        lastIndex = -1;
        startSecond = -1;
    }

    /**
     * Picks y in [topMargin, cachedHeight - bottomMargin). Example: height 600, top 20, bottom 40
     * gives range 540, so y runs from 20 to 559. Random.nextInt throws when range is zero or
     * negative, for instance before the layout has a height; addBarrage's catch then skips that
     * comment.
     */
    private int randomY() {

        if (cachedHeight <= 0) {
            cachedHeight = barrageLayout.getHeight();
        }

        int maxY = cachedHeight;
        int my = bottomMargin + topMargin;
        int range = maxY - my;
        int y = new Random().nextInt(range) + topMargin;

        Log.i("lk", "y " + y);
        return y;
    }

    /**
     * Walks by index, so after a removal i-- re-checks the element that shifted into slot i; views
     * that remain get their new x.
     */
    final void refreshViews() {
        Log.i("lk", "refreshViews " + barrages.size());
        for (int i = 0; i < barrages.size(); i++) {
            BarrageItem item = (BarrageItem)barrages.get(i);
            BarrageItemLayout barrage = item.barrageView;
            int x = computeXWithSpeed(barrage.getCommentInfo().getTimePoint(), item.duration);
            if (isOffScreen(barrage, x)) {
                barrage.setCommentInfo(null);
                barrageLayout.removeView(barrage);
                barrages.remove(i);
                i--;
                continue;
            }
            barrage.setX(x);
        }
    }

    /**
     * Stores the playback and wall-clock anchors that computeX reads, then runs a 1,800,000 ms (30
     * minute) animator whose updates go to AnimationUpdateListener.
     */
    private void startAnimator() {

        cancelAnimator();
        startTime = MusicUtils.getCurrentPosition();
        baseTime = System.currentTimeMillis();
        long delay = MusicUtils.getCurrentPosition() - MusicUtils.getDuration();

        animator = ValueAnimator.ofInt(0, (int) 1800000L);
        animator.setDuration(1800000L);
        animator.addUpdateListener(new AnimationUpdateListener(this));
        animator.start();
    }

    /**
     * Full teardown: counters go to -1, views and list are cleared, the animator stops and any
     * queued refresh is removed; the null check lets this run before onCreate.
     */
    public void stop() {

        resetState();
        clearBarrages();
        cancelAnimator();
        if (handler != null) {
            handler.removeMessages(MESSAGE_REFRESH_VIEWS);
        }
    }

    public void onNewComment(CommentInfo comment) {
        if (comment != null) {
            addBarrage(comment);
        }
    }

    /**
     * Restarts only for a song that differs by SongInfo.equals; setting the same song again leaves
     * the running bubbles alone.
     */
    public void setTrack(SongInfo song) {

        if (currentTrack == null || !currentTrack.equals(song)) {
            stop();
            currentTrack = song;
            start();
        }
    }

    /**
     * startSecond is the play position divided by 1000 and truncated, e.g. 125400 becomes 125.
     */
    public void start() {

        resetState();
        startSecond = (int) (MusicUtils.getCurrentPosition() / 1000);
        updatePlayback();
    }

    /**
     * While playing, it resets the clock anchors and reloads comments. When paused, it stops the
     * animator and the pending refresh only if an animator exists, and it leaves the current
     * bubbles in place.
     */
    public void updatePlayback() {
        if (MusicUtils.isPlaying()) {
            startAnimator();
            loadComments(currentTrack);
        } else {
            if (animator != null) {
                animator.cancel();
                animator.end();
                animator = null;
                handler.removeMessages(MESSAGE_REFRESH_VIEWS);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here; scheduleRefresh and the pause branch of updatePlayback use it without a
        // null check.
        handler = new WeakFragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_barrage, null);
        initViews(view);

        // The margins that randomY uses are read from dimension resources when the view is
        // created.
        topMargin = (int) getActivity().getResources().getDimension(R.dimen.barrage_item_margintop);
        bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.barrage_item_marginbottom);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation on destroy; the animator reference is kept.
        if (animator != null) {
            animator.cancel();
            animator.end();
        }
    }

}
