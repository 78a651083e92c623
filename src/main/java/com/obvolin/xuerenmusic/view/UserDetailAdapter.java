/*
 * RecyclerView adapter for a user profile, with one row per picture URL in the layout's dataList
 * and a single info row at the end, so the item count is dataList size plus one. Picture rows load
 * their image through a listener that fades it in. The first picture row also carries the heart
 * button and like count, and its count TextView is cached on the layout as infoView for later
 * updates. The like and toggle listeners created here are shared and attached by each
 * PicViewHolder. flyAway drives the heart effect, which grows, fades, rises and wobbles at the
 * same time before FadeOutListener hides it.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

class UserDetailAdapter extends RecyclerView.Adapter {
    final UserDetailLayout layout;
    /**
     * A single loading listener serves all pictures and fades each loaded one in through
     * access$1600.
     */
    private ImageLoadingListener imageLoadListener = new PicLoadListener(this);
    View.OnClickListener likeClickListener = new LikeClickListener(this);
    View.OnClickListener toggleClickListener = new TogglePicClickListener(this);

    UserDetailAdapter(UserDetailLayout layout) {
        this.layout = layout;
    }

    /**
     * A linear 400 ms alpha fade from 0 to 1; PicLoadListener sets alpha to zero first to match
     * the starting value.
     */
    private void fadeIn(View imageView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f);
        objectAnimator.setDuration(400);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }

    private void flyAway(ImageView icon) {
        // The icon rises five icon widths; for example, a 40-pixel-wide icon ends 200 pixels above
        // where it started.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(icon, "translationY", 0.0f, 0 - (icon.getWidth() * 5));
        ObjectAnimator scaleZoomOut = ObjectAnimator.ofFloat(icon, "alpha", 1.0f, 0.0f);
        // A sideways wobble: right 20, back to 0, then 20 to the left, where it ends.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(icon, "translationX", 0.0f, 20.0f, 0.0f, -20.0f);
        // A scale from 1 to 5, applied to both axes by ScaleUpdateListener.
        ValueAnimator zoom = ValueAnimator.ofFloat(1.0f, 5.0f);
        zoom.addUpdateListener(new ScaleUpdateListener(this, icon));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(zoom).with(scaleZoomOut).with(objectAnimatorY).with(objectAnimatorX);
        // The duration and decelerate interpolator set on the AnimatorSet apply to all four child
        // animators, so they run together for 800 ms.
        animSet.setDuration(800);
        animSet.setInterpolator(new DecelerateInterpolator());
        // The icon is made visible before starting, because FadeOutListener sets it to GONE after
        // every run.
        icon.setVisibility(View.VISIBLE);
        animSet.addListener(new FadeOutListener(this, icon));
        animSet.start();
    }

    /**
     * Static forwarders that let PicLoadListener and LikeClickListener reach the private fadeIn
     * and flyAway methods.
     */
    static void access$1600(UserDetailAdapter adapter, View view) {
        adapter.fadeIn(view);
    }

    static void access$1700(UserDetailAdapter adapter, ImageView icon) {
        adapter.flyAway(icon);
    }

    private void bindPicItem(PicViewHolder holder, int position) {
        // An empty dataList binds nothing, leaving the holder as it was.
        if (this.layout.dataList.size() != 0) {
            // The URL kept in the tag prevents a reload when a recycled holder is rebound to the
            // same picture. For a new URL, the old bitmap is cleared first so it does not show
            // while the new image loads.
            if (!this.layout.dataList.get(position).equals(holder.picView.getTag())) {
                holder.picView.setTag(this.layout.dataList.get(position));
                holder.picView.setImageBitmap(null);
                ImageLoaderHelper.displayWithListener(ImageLoaderHelper.toSizedUrl(this.layout.dataList.get(position), holder.picView.getWidth()), holder.picView, this.imageLoadListener);
            }
            // Only the first picture row shows the heart button and count; other rows hide both
            // the button and the effect icon.
            if (position == 0) {
                holder.loveLayout.setVisibility(View.VISIBLE);
                String times = "" + this.layout.user.getLoveNumber();
                // The first count view bound here is kept so FriendAddCallback can update the
                // number without rebinding.
                if (this.layout.infoView == null) {
                    this.layout.infoView = holder.loveTimes;
                }
                holder.loveTimes.setText(times);
            } else {
                holder.loveLayout.setVisibility(View.GONE);
                holder.loveEffect.setVisibility(View.GONE);
            }
        }
    }

    private void bindInfoItem(InfoViewHolder holder, int position) {
        // With no user, the holder keeps whatever it showed before.
        if (this.layout.user != null) {
            holder.name.setText(this.layout.user.getNickname());
            holder.age.setText(DateUtil.getAgeYears(this.layout.user.getBirthday()));
            // Sex 0 selects the man background; any other value selects the woman background.
            holder.age.setBackground(this.layout.user.getSex() == 0 ? this.layout.manBackground : this.layout.womanBackground);
            holder.star.setText(DateUtil.getConstellation(this.layout.user.getBirthday()));
            // An empty location falls back to a resource string, and so do empty personal words.
            holder.location.setText(AppHelper.isEmpty(this.layout.user.getLocation()) ? this.layout.getResources().getString(R.string.no_have_location) : this.layout.user.getLocation());
            holder.playTimes.setText("" + this.layout.user.getPlayTimes());
            holder.receiveInviteTimes.setText("" + this.layout.user.getReceiveTimes());
            holder.likeNumber.setText("" + this.layout.user.getLikedNumber());
            holder.sign.setText(AppHelper.isEmpty(this.layout.user.getPersonalWords()) ? this.layout.getResources().getString(R.string.have_not_personal_word) : this.layout.user.getPersonalWords());
            holder.singAuthor.setText(this.layout.user.getNickname());
            SongInfo song = this.layout.user.getCurrentSong();
            // A missing song, or a song id of -1 or less, shows the waiting block; the early
            // return leaves title and artist unchanged.
            if (song == null || song.getSongId() <= -1) {
                holder.waitingLayout.setVisibility(View.VISIBLE);
                holder.listeningLayout.setVisibility(View.INVISIBLE);
                return;
            }
            holder.title.setText(song.getTitle());
            holder.artist.setText(song.getArtist());
            holder.waitingLayout.setVisibility(View.INVISIBLE);
            holder.listeningLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the info row, at index dataList.size().
        return this.layout.dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 6 pictures, position 6 gets endIndex for the info row, and positions 0 to
        // 5 get startIndex.
        return position == this.layout.dataList.size() ? this.layout.endIndex : this.layout.startIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // endIndex builds the info holder, and any other type builds a picture holder; both are
        // inflated with the application context and no parent.
        return i == this.layout.endIndex ? new InfoViewHolder(this, View.inflate(SnowManApp.getInstance(), R.layout.item_userdetail_info, null)) : new PicViewHolder(this, View.inflate(SnowManApp.getInstance(), R.layout.item_userdetail_pic, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Binding is dispatched by holder class, not by view type.
        if (viewHolder instanceof InfoViewHolder) {
            bindInfoItem((InfoViewHolder) viewHolder, i);
        } else {
            bindPicItem((PicViewHolder) viewHolder, i);
        }
    }
}
