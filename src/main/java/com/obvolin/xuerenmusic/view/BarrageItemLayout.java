/*
 * Shows one comment as a barrage row: an avatar, the comment text and a like icon chosen by the
 * comment's liked flag. Child views are looked up once after inflation, which also sets the
 * initialized flag and attaches both click listeners. setCommentInfo may come before or after
 * that: data stored earlier is drawn when initViews runs, and data set later is drawn at once.
 * sendLoveRequest builds and subscribes an Observable chain for the like request.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;

/**
 * 弹幕项目布局
 *
 */
public class BarrageItemLayout extends RelativeLayout {

    // 本元素是否初始化
    private boolean initialized = false;
    // 元素是否准备就绪
    private boolean ready = false;

    /**
     * 数据
     */
    CommentInfo commentInfo;

    /**
     * 用户头像
     */
    private ImageView avatarView;

    /**
     * 弹幕文案
     */
    private TextView barrageText;

    /**
     * 点赞按钮
     */
    ImageButton loveButton;

    /**
     * 用户头像点击监听
     */
    private OnClickListener avatarClickListener = new BarrageClickListener(this);

    /**
     * 本按钮点击监听
     */
    private OnClickListener layoutClickListener = new BarrageClickListener2(this);

    public BarrageItemLayout(Context context) {
        super(context);
    }

    public BarrageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 用户头像
        avatarView = (ImageView) findViewById(R.id.ib_avatar);
        // 弹幕文字
        barrageText = (TextView) findViewById(R.id.ib_barrage);
        // 点赞图片按钮
        loveButton = (ImageButton) findViewById(R.id.ib_love);
        // Set before updateViews runs, so setCommentInfo redraws directly only once the three
        // child references have been filled in.
        initialized = true;

        // 设置监听
        avatarView.setOnClickListener(avatarClickListener);
        setOnClickListener(layoutClickListener);
        // 更新内容
        updateViews();
    }

    /**
     * 更新视图
     */
    private void updateViews() {
        // Before the first non-null setCommentInfo nothing is drawn, so the inflated layout's
        // defaults stay visible.
        if (commentInfo != null) {
            // 设置头像
            avatarView.setImageURI(Uri.parse(commentInfo.getUserAvatarUrl()));
            ImageLoaderHelper.displayManIcon(commentInfo.getUserAvatarUrl(), avatarView);
            // 设置文本
            barrageText.setText(commentInfo.getComment());
            // 设置点赞状态
            loveButton.setImageResource(commentInfo.isLiked() ? R.drawable.icon_barrage_love : R.drawable.icon_barrage_love_disable);
        }
    }

    /**
     * 发起请求
     */
    final void sendLoveRequest() {
        // Each call builds and subscribes a new chain, with this layout passed to both the
        // callable and the subscribe listener.
        Observable.create()
                .fromCallableOnIo(new LikeCallable(this))
                .doOnSubscribeOnMain(new BarrageLoveListener(this))
                .subscribe();
    }

    /**
     * 获取评论信息
     */
    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化元素
        initViews();
    }

    /**
     * 设置数据
     *
     * @param commentInfo 评论信息
     */
    public void setCommentInfo(CommentInfo commentInfo) {
        // A null argument keeps the previous commentInfo and only clears the avatar bitmap; the
        // text and like icon stay as they were, and getCommentInfo still returns the old object.
        if (commentInfo == null) {
            // 设置空的资源，清空内存
            if (avatarView != null) {
                avatarView.setImageBitmap(null);
            }
        } else {
            // If inflation has not finished yet, the data is only stored, and initViews draws it
            // after onFinishInflate.
            this.commentInfo = commentInfo;
            // 更新数据
            if (initialized)
                updateViews();
        }
    }
}
