/*
 * Binds the square grid. Position 0 is a full-width header card filled from the fragment's special
 * tags. Positions 1 to items.size() hold one user card per item, and the last position is a
 * full-width footer that shows either a spinner or end text. Avatars load through the image
 * loader, and its listener fades each one in the first time its load flag is set.
 */
package com.obvolin.xuerenmusic.fragment;

import android.animation.ObjectAnimator;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

class SquareAdapter extends RecyclerView.Adapter {
    final SquareFragment fragment;

    SquareAdapter(SquareFragment f) {
        fragment = f;
    }

    private int TYPE_HEADER = 0;
    private int TYPE_USER = 1;
    private int TYPE_FOOT = 2;

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer, so 5 users give 7 positions, numbered
        // 0 to 6.
        return fragment.items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        if (position == fragment.items.size() + 1)
            return TYPE_FOOT;
        return  TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER)
            return new SquareFriendHolder(this, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_square_friend, null));
        if (viewType == TYPE_FOOT)
            return new SquareFootHolder(this, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_square_foot, null));
        return  new SquareUserHolder(this, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_square_user, null));
    }

    /**
     * Here, position is an index into items, not an adapter position. The tag records which item
     * the view shows, so rebinding the same item does nothing. A new item cancels the pending load
     * and blanks the recycled bitmap. It then requests a rounded image sized to the view's current
     * width, and SquareImageListener reads that tag back.
     */
    private void showUserImage(int position, ImageView image) {
        String url = ((UserInfo2)fragment.items.get(position)).getAvatarUrl();
        if (image.getTag() == null || position != (Integer)image.getTag()) {
            Log.i("wid", "showImgToView "+image.getWidth());

            image.setTag(position);
            String url2 = ImageLoaderHelper.toSizedUrl(url, image.getWidth());
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageBitmap(null);

            ImageLoaderHelper.displayRoundedWithListener(url2, image, new SquareImageListener(this));
        }
    }

    void animateFadeIn(View target) {
        target.setAlpha(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Adapter position p maps to items[p - 1], so the header and footer positions return early.
     * The card's tag stores that item index.
     */
    private void bindUser(final SquareUserHolder holder, int position) {

        if (position - 1 < 0 || position - 1 >= fragment.items.size())
            return;

        holder.cardLayout.setTag(position - 1);

        alignCard(holder, position);

        UserInfo2 user = (UserInfo2)fragment.items.get(position - 1);

        showUserImage(position - 1, holder.coverImage);

        SongInfo song = user.getCurrentSong();

        // A song id of -1 counts as no song. A media-store unknown artist is shown with the
        // localized unknown label after the title.
        if (song != null && song.getSongId() != -1) {
            String songName = song.getTitle() + " " +
                    (song.getArtist().equalsIgnoreCase(MediaStore.UNKNOWN_STRING) ? fragment.getString(R.string.unknown)
                            : song.getArtist());


            holder.songText.setText(songName);
        }
        else {
            holder.songText.setText(R.string.square_user_no_song);
        }
    }

    private void bindFoot(SquareFootHolder holder) {
        // reachedEnd is set by the data listener's empty callback and cleared on new data or on a
        // top refresh.
        holder.progressBar.setVisibility(fragment.reachedEnd ? View.GONE : View.VISIBLE);
        holder.textView.setVisibility(fragment.reachedEnd ? View.VISIBLE : View.GONE);
    }

    private void bindFriend(SquareFriendHolder holder) {
        // The tags come from the special user's comment split into three parts; index 0 is not
        // shown.
        if (fragment.specialTags != null && fragment.specialTags.length == 3) {
            holder.text1.setText(fragment.specialTags[1]);
            holder.text2.setText(fragment.specialTags[2]);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SquareFriendHolder)
            bindFriend((SquareFriendHolder)holder);
        else if (holder instanceof SquareUserHolder)
            bindUser((SquareUserHolder)holder, position);
        else if (holder instanceof SquareFootHolder)
            bindFoot((SquareFootHolder)holder);
    }

    /**
     * Odd positions are the left card of a row, so positions 1 and 2 share a row. Both rules are
     * set each time because recycled holders keep their previous params.
     */
    private void alignCard(SquareUserHolder holder, int position) {
        if (position % 2 == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.cardLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            holder.cardLayout.setLayoutParams(params);
        }
        else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.cardLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            holder.cardLayout.setLayoutParams(params);
        }
    }

    View.OnClickListener friendClickListener = new InviteClickListener(this);

    View.OnClickListener userClickListener = new SquareItemClickListener(this);
}
