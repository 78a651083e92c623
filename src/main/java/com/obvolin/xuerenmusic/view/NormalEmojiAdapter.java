/*
 * Grid adapter for one page of plain emoji: each cell shows the drawable named by an emoji string
 * and reports that string through NormalEmojiClickListener when clicked. Cells are recycled, with
 * their child views cached in a NormalEmojiHolder kept as the view's tag.
 */
package com.obvolin.xuerenmusic.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.util.AppHelper;

class NormalEmojiAdapter extends BaseAdapter {

    final NormalEmojiRelativeLayout layout;
    /**
     * Emoji names for this page; a position maps directly to the array index and to the item id.
     */
    private String[] emojis;

    public NormalEmojiAdapter(NormalEmojiRelativeLayout layout, String[] emojis) {
        this.layout = layout;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.length;
    }

    @Override
    public Object getItem(int position) {
        return emojis[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NormalEmojiHolder holder;
        // Inflates only when no recycled view is given, caching the child lookups in a holder
        // stored as the view's tag.
        if (view == null) {
            view = LayoutInflater.from(SnowManApp.getInstance()).inflate(R.layout
                            .item_smile_gridview,
                    null);
            holder = new NormalEmojiHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.isg_pic);
            holder.container = (RelativeLayout) view.findViewById(R.id.isg_rl);
            view.setTag(holder);
        } else {
            holder = (NormalEmojiHolder) view.getTag();
        }
        // Out-of-range positions are not bound; the container tag carries the emoji name that the
        // click listener reads back.
        if (i < emojis.length) {
            ImageLoaderHelper.displayDrawable(AppHelper.getDrawableId(emojis[i]), holder.icon);
            holder.container.setTag(emojis[i]);
            holder.container.setOnClickListener(new NormalEmojiClickListener(this));
        }
        return view;
    }
}
