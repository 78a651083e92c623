/*
 * Binds the activity's messages to a RecyclerView. Position 0 is a spacer row, and each later
 * position p shows messages[p - 1]. A message row shows its left or right side depending on
 * whether the message is the user's own, then fills in its text, GIF or bomb-emoji content and the
 * avatar. Own messages also get a progress or fail indicator taken from the message state.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.model.TalkContent;
import com.obvolin.xuerenmusic.util.HtmlImageUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.view.GifImageView;

class TalkAdapter extends RecyclerView.Adapter {
    final TalkActivity activity;
    /**
     * Type 0 marks the spacer row and type 1 a message row. getItemViewType chooses between them
     * by position alone.
     */
    private int viewTypeSpacer = 0;
    private int viewTypeMessage = 1;

    /**
     * Each adapter builds one instance of each listener, and these are shared by all its holders.
     */
    View.OnClickListener messageClickListener = new MessageClickListener(this);
    View.OnClickListener downloadClickListener = new DownloadEmojiClickListener(this);
    View.OnClickListener scrollClickListener = new ScrollToBottomClickListener(this);

    TalkAdapter(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    /**
     * Shows exactly one of the text and GIF views. Type 8 strips the marker, tags the GIF view
     * with the key and requests the file through GifLoadCallback. Type 32 splits on _@_ and puts
     * the third part into the bomb string, so a_@_b_@_c gives c; with fewer than three parts the
     * string gets an empty name. All other types render their text as HTML.
     */
    private void bindContent(TextView textView, GifImageView gifImageView, TalkContent talkContent) {
        if (talkContent.getCustomType() == 8) {
            String replaceFirst = talkContent.getText().replaceFirst("<SN_NormalPic_Emoji>", "");
            gifImageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            gifImageView.setTag(replaceFirst);
            EmojiManager.getInstance().fetchEmojiFile(replaceFirst, new GifLoadCallback(this, gifImageView));
        } else if (talkContent.getCustomType() == 32) {
            String[] split = talkContent.getText().split("_@_");
            if (split.length >= 3) {
                textView.setText(this.activity.getString(R.string.i_send_bomb_emoji, split[2]));
                gifImageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                return;
            }
            textView.setText(this.activity.getString(R.string.i_send_bomb_emoji, ""));
            gifImageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText(HtmlImageUtil.fromHtml(talkContent.getText()));
            gifImageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index i is already shifted past the spacer. An index at or past the message count leaves the
     * holder unchanged.
     */
    private void bindItem(TalkViewHolder talkViewHolder, int i) {
        if (this.activity.messages.size() > i) {
            Log.i("zz", talkViewHolder.toString() + ", " + talkViewHolder.position + ", " + i);
            // A holder is rebound even when it last showed the same index, since that message's
            // state may have changed.
            talkViewHolder.position = i;
            bindMessage(talkViewHolder, (TalkContent) this.activity.messages.get(i));
        }
    }

    private void bindMessage(TalkViewHolder talkViewHolder, TalkContent content) {
        // 0 is View.VISIBLE, used for the right layout of own messages.
        int i = 0;
        // Nothing is bound while the holder, the message or the activity's currentUser is null,
        // even for own messages, which take their avatar from CurrentSession.
        if (talkViewHolder != null && content != null && this.activity.currentUser != null) {
            try {
                talkViewHolder.leftLayout.setVisibility(content.isMine() ? View.GONE : View.VISIBLE);
                talkViewHolder.rightLayout.setVisibility(!content.isMine() ? View.GONE : i);
                if (content.isMine()) {
                    bindContent(talkViewHolder.rightText, talkViewHolder.rightGifView, content);
                    ImageLoaderHelper.displayModelImage(CurrentSession.getInstance().getCurrentUser(), talkViewHolder.rightPic);
                    // State 101 shows the fail button, state 100 the progress view, and any other
                    // state neither.
                    if (content.getState() == 101) {
                        talkViewHolder.rightProgress.setVisibility(View.GONE);
                        talkViewHolder.rightFailButton.setVisibility(View.VISIBLE);
                    } else if (content.getState() == 100) {
                        talkViewHolder.rightProgress.setVisibility(View.VISIBLE);
                        talkViewHolder.rightFailButton.setVisibility(View.GONE);
                    } else {
                        talkViewHolder.rightProgress.setVisibility(View.GONE);
                        talkViewHolder.rightFailButton.setVisibility(View.GONE);
                    }
                    // The fail button keeps the message itself as its tag, so its listener can
                    // read it back.
                    talkViewHolder.rightFailButton.setTag(content);
                    return;
                }
                // Messages from others hide the fail button and take their nickname and avatar
                // from currentUser.
                talkViewHolder.rightFailButton.setVisibility(View.GONE);
                talkViewHolder.leftName.setText(this.activity.currentUser.getNickname());
                bindContent(talkViewHolder.leftText, talkViewHolder.leftGifView, content);
                ImageLoaderHelper.displayModelImage(this.activity.currentUser, talkViewHolder.leftPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the message count for the spacer, so an empty list still has one item.
        return this.activity.messages.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        return i == 0 ? this.viewTypeSpacer : this.viewTypeMessage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == this.viewTypeSpacer) {
            View view = new View(this.activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(20, this.activity.topMaskHeight));
            return new SpacerViewHolder(this, view);
        }
        TalkViewHolder holder = new TalkViewHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.item_talk, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TalkViewHolder) {
            // Subtracting 1 skips the spacer: adapter position 3 binds messages[2].
            bindItem((TalkViewHolder) viewHolder, i - 1);
        }
    }
}
