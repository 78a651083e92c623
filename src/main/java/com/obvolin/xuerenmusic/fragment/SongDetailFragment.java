/*
 * Shows one song's detail screen: title and artist, a seek bar and time label, the current lyric
 * line, play and pause icons, a like and share top bar, and barrage and comment child fragments.
 * setSong is the main entry point: it stores the song, queues a progress message and binds the
 * views. Binding hands the song to both child fragments, starts lyric loading (fetch SongInfo, map
 * it to a URL with LrcUrlProvider, deliver to StringCallback) and starts a like count fetch.
 * Progress and lyric refreshes go through FragmentHandler messages 100 and 101, and helper
 * listener and runnable classes read and write the package-visible fields.
 */
package com.obvolin.xuerenmusic.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.Action;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.LrcLine;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class SongDetailFragment extends BaseFragment
{
    public Button allButton;
    Action songDetailListener;
    private TextView artistText;
    private TextView songNameText;
    TextView lrcText;
    private SeekBar seekBar;
    private TextView songTimeText;
    TextView lrcButton;
    private RelativeLayout songLayout;
    RelativeLayout commentZone;
    private RelativeLayout barrageZone;
    private RelativeLayout likeLayout;
    private RelativeLayout shareLayout;
    TextView titleLikeText;
    private TextView titleShareText;
    ImageView leftIcon;
    ImageView rightIcon;
    private ImageView pauseIcon;
    private ImageView playIcon;
    private RelativeLayout midLayout;
    SongInfo song;
    private FragmentHandler progressHandler;
    /**
     * While true, updateProgress leaves the seek bar and time text alone.
     */
    boolean seeking;
    private String durationText;
    BarrageFragment barrageFragment;
    CommentFragment commentFragment;
    /**
     * Set only by LayoutPreDrawListener, after it records the comment zone's height, Y and bottom
     * in the next three fields.
     */
    boolean laidOut = false;
    float zoneHeight;
    float zoneY;
    float zoneBottom;
    private boolean pendingFlag = false;
    /**
     * Gates slideIn: the like and share bar animates in only after showLikeShare sets this.
     */
    private boolean likeShown = false;
    /**
     * Holds LrcLine entries, matched against the playback position in whole seconds.
     */
    List lyrics = new ArrayList();
    /**
     * Read only when the view is created; false leaves both child fragments null.
     */
    private boolean commentEnabled = true;
    private View.OnClickListener lrcButtonListener = new ToggleVisibilityClickListener(this);
    private View.OnClickListener midClickListener = new PlayPauseClickListener(this);
    private View.OnClickListener zoneClickListener = new ActionClickListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
    private View.OnClickListener timeClickListener = new ShowPanelClickListener(this);
    private View.OnClickListener allClickListener = new HidePanelClickListener(this);
    private ActionCallback progressCallback = new DismissCallback(this);
    private View.OnClickListener likeClickListener = new CollapseClickListener(this);

    private String formatTime(long time)
    {
        return DateUtil.formatTime(time, "mm:ss");
    }

    private void initViews(View view)
    {
        initTopBar(view);
        this.barrageZone = (RelativeLayout)view.findViewById(R.id.asd_barrage_zone);
        this.commentZone = (RelativeLayout)view.findViewById(R.id.asd_comment_zone);
        this.songLayout = (RelativeLayout)view.findViewById(R.id.asd_layout);
        this.artistText = (TextView)view.findViewById(R.id.asd_artist);
        this.songNameText = (TextView)view.findViewById(R.id.asd_songname);
        this.lrcText = (TextView)view.findViewById(R.id.asd_lrc_text);
        this.lrcButton = (TextView)view.findViewById(R.id.asd_lrc_button);
        this.lrcButton.setOnClickListener(this.lrcButtonListener);
        this.songTimeText = (TextView)view.findViewById(R.id.asd_song_time);
        this.seekBar = (SeekBar)view.findViewById(R.id.asd_seekbar);
        this.songLayout.setOnClickListener(this.zoneClickListener);
        this.barrageZone.setOnClickListener(this.zoneClickListener);
        // A 0 to 1000 range lets updateProgress set the position in thousandths of the duration.
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        // The seek bar starts hidden with the time label showing; setSeekVisible swaps the two.
        this.seekBar.setVisibility(View.INVISIBLE);
        this.songTimeText.setOnClickListener(this.timeClickListener);
        this.allButton = (Button)view.findViewById(R.id.fsd_all);
        this.allButton.setOnClickListener(this.allClickListener);
        this.pauseIcon = (ImageView)view.findViewById(R.id.fsd_pause);
        this.playIcon = (ImageView)view.findViewById(R.id.fsd_play);
        this.midLayout = (RelativeLayout)view.findViewById(R.id.asd_mid);
        this.midLayout.setOnClickListener(this.midClickListener);
        // SyncLikeStateRunnable runs 300 ms after setup.
        this.midLayout.postDelayed(new SyncLikeStateRunnable(this), 300);
        // Child fragments are added last, after the containers they replace into have been found.
        setupCommentFragments();
    }

    /**
     * Animates a view up by its own height into its current Y over 300 ms, for example from 170 to
     * 50 for a Y of 50 and a height of 120. It does nothing unless likeShown is set.
     */
    final void slideIn(View v, Interpolator interpolator)
    {
        if (likeShown)
        {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[] {v.getY() + v.getHeight(), v.getY()});
            animator.setInterpolator(interpolator);
            animator.setDuration(300);
            animator.setTarget(v);
            animator.addUpdateListener(new YUpdateListener(this, v));
            animator.addListener(new ShowOnStartListener(this, v));
            animator.start();
        }
    }

    // Whole seconds of the given time; -1 for zero
    private int secondsOfDay(long time)
    {
        int i = -1;
        if (time != 0)
        {
            // Integer division truncates: 61,999 gives 61.
            i = (int)(time / 1000);
        }
        return i;
    }

    private void initTopBar(View v)
    {
        this.likeLayout  = (RelativeLayout)v.findViewById(R.id.asd_like);
        this.shareLayout = (RelativeLayout)v.findViewById(R.id.asd_share);
        this.leftIcon = (ImageView)v.findViewById(R.id.asd_left);
        this.rightIcon = (ImageView)v.findViewById(R.id.asd_right);
        this.titleLikeText = (TextView)v.findViewById(R.id.asd_title_like_text);
        this.titleShareText = (TextView)v.findViewById(R.id.asd_title_share_text);
        this.likeLayout.setOnClickListener(this.likeClickListener);
        // Runs after all the top bar fields are set, because hideLikeShare touches all four views.
        hideLikeShare();
    }

    final void updatePlayPause(boolean playing)
    {
        int i = 0;
        // The icons may not exist yet, so calls before the view is created are ignored.
        if (this.pauseIcon != null && this.playIcon != null)
        {
            ImageView imageView = this.playIcon;
            // 4 is View.INVISIBLE: while playing, the play icon hides and the pause icon shows;
            // while paused, the reverse.
            int i2 = playing ? 4 : 0;
            imageView.setVisibility(i2);
            imageView = this.pauseIcon;
            if (!playing)
            {
                i = 4;
            }
            imageView.setVisibility(i);
        }
    }

    private void registerPreDraw()
    {
        // Each newly created view gets its own pre-draw listener on the comment zone.
        this.commentZone.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
    }

    final void setSeekVisible(boolean visible)
    {
        int i = 0;
        this.seekBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        TextView textView = this.songTimeText;
        if (visible)
        {
            // 4 is View.INVISIBLE, so the time label hides whenever the seek bar shows.
            i = 4;
        }
        textView.setVisibility(i);
    }

    private void setupCommentFragments()
    {
        if (this.commentEnabled)
        {
            this.barrageFragment = new BarrageFragment();
            this.commentFragment = new CommentFragment();
            this.commentFragment.setClickListener(this.progressCallback);
            // replace swaps out any fragment already in the container instead of stacking another
            // one; commitAllowingStateLoss lets the commit go through even after state has been
            // saved.
            getFragmentManager().beginTransaction().replace(R.id.asd_barrage_zone, this.barrageFragment).commitAllowingStateLoss();
            getFragmentManager().beginTransaction().replace(R.id.asd_comment_zone, this.commentFragment).commitAllowingStateLoss();
        }
    }

    final void slideComments(final boolean show)
    {
        float f2 = 0;
        if (this.commentZone != null)
        {
            // Show animates translationY from the zone height to 0, and hide animates it from 0 to
            // the height; for a 400 px zone, show runs from 400 to 0.
            ObjectAnimator oa = ObjectAnimator.ofFloat(this.commentZone, "translationY", new float[] {show ?
                    (float)this.commentZone.getHeight():0, !show?(float)this.commentZone.getHeight(): f2});
            oa.setDuration((long)200);
            oa.setInterpolator(new LinearInterpolator());
            // FadeAnimatorListener receives the same show flag.
            oa.addListener(new FadeAnimatorListener(this, show));
            oa.start();
        }
    }

    private void bindSongInfo()
    {
        this.songNameText.setText(this.song.getTitle());
        this.artistText.setText(this.song.getArtist());
        refreshContent();
    }

    final void fetchSongInfo(boolean asBackground)
    {
        // LikeCountSupplier runs on the IO side with the background flag, and LikeCountCallback
        // receives its result on the main side.
        Observable.create().fromCallableOnIo(new LikeCountSupplier(this, asBackground))
            .doOnNextOnMain(new LikeCountCallback(this)).subscribe();
    }

    private void refreshContent()
    {
        // There are no null checks here: the child fragments must exist, which requires comments
        // to have been enabled when the view was created.
        this.barrageFragment.setTrack(this.song);
        this.commentFragment.setSubject(this.song);
        loadLyrics();
        fetchSongInfo(true);
    }

    final void showLikeShare()
    {
        // Set before slideIn, which returns early while the flag is false.
        this.likeShown = true;
        slideIn(this.likeLayout, new LinearInterpolator());
        slideIn(this.shareLayout, new LinearInterpolator());
        // The side icons are posted 150 ms later, after the bars start sliding.
        this.leftIcon.postDelayed(new AnimateTopRunnable(this), 150);
        this.rightIcon.postDelayed(new AnimateQRunnable(this), 150);
    }

    final void hideLikeShare()
    {
        // Clearing the flag makes later slideIn calls do nothing until showLikeShare runs again.
        this.likeShown = false;
        this.likeLayout.setVisibility(View.INVISIBLE);
        this.shareLayout.setVisibility(View.INVISIBLE);
        this.leftIcon.setVisibility(View.INVISIBLE);
        this.rightIcon.setVisibility(View.INVISIBLE);
    }

    private void updateProgress()
    {
        // Skipped while the user drags, so playback updates do not fight the thumb.
        if (!this.seeking)
        {
            try
            {
                // Example: a position of 90,000 into a duration of 240,000 gives 375 on the 0 to
                // 1000 scale.
                this.seekBar.setProgress((int)(MusicUtils.getCurrentPosition() * 1000 / MusicUtils.getDuration()));
                this.seekBar.setProgress((int)(MusicUtils.getCurrentPosition() * 1000 / MusicUtils.getDuration()));
                this.songTimeText.setText(formatTime(MusicUtils.getCurrentPosition()) + " | " +
                        formatTime(MusicUtils.getDuration()));
            }
            catch (Exception e)
            {
                // Any exception from the player calls is printed, and the bar and label keep their
                // previous values.
                e.printStackTrace();
            }
        }
    }

    final void refreshProgressAndLyrics()
    {
        updateProgress();
        updateLyric();
        // Ends by queuing another message 100 for 200 ms later.
        scheduleProgressMessage();
    }

    private void updateLyric()
    {
        // With no lyrics, the not-found text is shown, and the loop below has nothing to match.
        if (this.lyrics.size() == 0)
        {
            this.lrcText.setText(R.string.not_find_lrc);
        }
        if (MusicUtils.isPlaying())
        {
            // Only an exact match between the whole-second position and a line's position changes
            // the text; between matches, the last shown line stays. At 61,500 only a line at
            // position 61 matches.
            int mCurMills = secondsOfDay(MusicUtils.getCurrentPosition());
            for (int i = 0; i < this.lyrics.size(); i++)
            {
                if (mCurMills == ((LrcLine)this.lyrics.get(i)).getPosition())
                {
                    this.lrcText.setText(((LrcLine)this.lyrics.get(i)).getLrcText());
                    break;
                }
            }
        }
    }

    private void scheduleProgressMessage()
    {
        // The message is obtained before removeMessages, which drops only queued messages, so at
        // most one message 100 is pending afterwards.
        Message message = this.progressHandler.obtainMessage(100);
        this.progressHandler.removeMessages(100);
        this.progressHandler.sendMessageDelayed(message, 200);
    }

    final void scheduleLyricMessage()
    {
        // Message 101 follows the same single-pending rule and is queued 2 seconds ahead.
        Message message = this.progressHandler.obtainMessage(101);
        this.progressHandler.removeMessages(101);
        this.progressHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * Finds the current song in MusicLibrary's list by song ID. It returns the first matching
     * index, or -1 when the song is absent or when the list or song is null.
     */
    final int findSongIndex()
    {
        int k;
        List<SongInfo> songs = MusicLibrary.getInstance().getSongs();
        if (songs != null && this.song != null)
        {
            k = 0;
            while (true)
            {
                if (k >= songs.size())
                {
                    k = -1;
                    break;
                }
                else if (this.song.getSongId() == ((SongInfo)songs.get(k)).getSongId())
                {
                    Log.i("iii", "tmp " + ((SongInfo)songs.get(k)).getSongId() + ", " + k);
                    break;
                }
                else
                {
                    k = k + 1;
                }
            }
            return k;
        }
        else
        {
            return -1;
        }
    }

    public void loadLyrics()
    {
        // Old lines are cleared first so that matching never uses the previous song's lyrics.
        if (this.lyrics.size() != 0)
        {
            this.lyrics.clear();
        }
        // Each step is preceded by a subscribeOn naming the IO or main executor. The chain fetches
        // SongInfo, maps it with LrcUrlProvider and passes the URL, possibly null, to
        // StringCallback.
        Observable.create().subscribeOn(Schedulers.getIoExecutor()).fromCallable(new SongInfoSupplier(this))
            .subscribeOn(Schedulers.getMainExecutor()).map(new LrcUrlProvider(this))
            .subscribeOn(Schedulers.getIoExecutor()).doOnNext(new StringCallback(this)).subscribe();
    }

    public void onMusicStateChanged(Intent intent)
    {
        // Only a play-state change reaches the barrage fragment; the icons are refreshed for every
        // intent.
        if ("com.android.music.playstatechanged".equals(intent.getAction()))
        {
            this.barrageFragment.updatePlayback();
        }
        updatePlayPause(MusicUtils.isPlaying());
    }

    public void setListener(Action listener)
    {
        this.songDetailListener = listener;
    }

    public void setSong(SongInfo target)
    {
        // The song is stored before the reads below. The handler from onCreate and the child
        // fragments from onCreateView must already exist.
        this.song = target;
        this.durationText = formatTime(MusicUtils.getDuration());
        scheduleProgressMessage();
        bindSongInfo();
    }

    public void updateComments(Map params)
    {
        // The map must hold a CommentInfo under commentInfo; the whole map goes to the comment
        // fragment.
        this.barrageFragment.onNewComment((CommentInfo)params.get("commentInfo"));
        this.commentFragment.addComment(params);
    }

    public void setCommentEnabled(boolean flag)
    {
        // Read in setupCommentFragments, so it takes effect only if set before onCreateView.
        this.commentEnabled = flag;
    }

    public void reset()
    {
        // Unlike refreshContent, this tolerates a missing barrage fragment.
        this.lyrics.clear();
        if (this.barrageFragment != null)
        {
            this.barrageFragment.stop();
        }
    }

    public void setInputVisible(boolean visibility)
    {
    }

    public void resumeBarrage()
    {
        if (this.barrageFragment != null)
        {
            this.barrageFragment.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here, before any setSong call can queue a message.
        this.progressHandler = new FragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fg_songdetail, null);
        initViews(view);
        // Registered after initViews has found commentZone.
        registerPreDraw();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        this.lrcText.setText("");
        this.lyrics.clear();
        if (this.progressHandler != null)
        {
            // Dropping both pending messages stops the handler from updating views after this one
            // is destroyed.
            this.progressHandler.removeMessages(100);
            this.progressHandler.removeMessages(101);
        }
    }
}
