/*
 * RecyclerView adapter for a strip of emoji icons, with one item for each entry in the layout's
 * albumInfos list. Each item's container is tagged with its position, and one click listener
 * shared by all items reads that tag to tell the layout which page to show. The icon image is
 * loaded from a URI built from the entry's key and value.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.KeyValuePair;

class EmojiAdapter extends RecyclerView.Adapter {
    final TextSendLayout layout;
    /**
     * A single listener instance is shared by every holder, and EmojiViewHolder attaches it to
     * each container.
     */
    View.OnClickListener itemClickListener = new EmojiClickListener(this);

    EmojiAdapter(TextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getItemCount() {
        return this.layout.albumInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createView(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindView((EmojiViewHolder) viewHolder, i);
    }

    public void bindView(EmojiViewHolder holder, int position) {
        // The tag must be the Integer position, because EmojiClickListener casts it back to choose
        // the page.
        holder.container.setTag(position);
        KeyValuePair info = (KeyValuePair) this.layout.albumInfos.get(position);
        ImageLoader.getInstance().displayImage(info.key + "://" + info.value, holder.icon);
    }

    public EmojiViewHolder createView(ViewGroup viewGroup, int i) {
        // The item view is inflated with the application context and no parent.
        EmojiViewHolder holder = new EmojiViewHolder(this, View.inflate(SnowManApp.getInstance(), R.layout.item_emoji_icon, null));
        return holder;
    }
}
