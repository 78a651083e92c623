package com.obvolin.xuerenmusic.view;

import android.support.v7.widget.bs;
import android.support.v7.widget.cq;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.b.g_2;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.KeyValuePair;

/**
 * Lists the layout's emoji albums, one icon for each KeyValuePair entry.
 */
class EmojiAdapter extends bs {
    final TextSendLayout layout;
    View.OnClickListener itemClickListener = new EmojiClickListener(this);

    EmojiAdapter(TextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public int a() {
        // Reads layout.albumInfos directly, so the count follows that list.
        return this.layout.albumInfos.size();
    }

    @Override
    public cq a(ViewGroup viewGroup, int i) {
        return createView(viewGroup, i);
    }

    @Override
    public void a(cq viewHolder, int i) {
        bindView((EmojiViewHolder) viewHolder, i);
    }

    public void bindView(EmojiViewHolder holder, int position) {
        // EmojiClickListener reads this position back, so it has to be set on every bind.
        holder.container.setTag(position);
        KeyValuePair info = this.layout.albumInfos.get(position);
        g_2.a().a(info.key + "://" + info.value, holder.icon);
    }

    public EmojiViewHolder createView(ViewGroup viewGroup, int i) {
        // Inflated with the application context and no parent.
        EmojiViewHolder holder = new EmojiViewHolder(this, View.inflate(SnowManApp.getInstance(), R.layout.item_emoji_icon, null));
        return holder;
    }
}
