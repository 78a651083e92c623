/*
 * Grid adapter for one page of picture stickers, fed by either the layout's bomb list or its
 * picture list depending on isBomb. Each page shows up to eight items starting at columns * page.
 * Cells are recycled through PicEmojiHolder, and each cell's container tag carries the absolute
 * item index that PicEmojiItemClickListener reads.
 */
package com.obvolin.xuerenmusic.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.StringTriple;

import java.util.List;

class PicEmojiAdapter extends BaseAdapter {

    final PicEmojiRelativeLayout layout;
    private int columns = 8;// items per page
    /**
     * Zero-based page number; with 8 columns, page 2 covers items 16 to 23.
     */
    private int page;

    public PicEmojiAdapter(PicEmojiRelativeLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public int getCount() {
        // Counts the items left from this page's start, clamped to 0..columns: 20 items on page 2
        // give 20 - 16 = 4, while page 3 gives -4, clamped to 0. A missing list yields 0.
        int length;
        if (layout.isBomb) {
            if (layout.bombInfo == null) {
                return 0;
            }
            length = layout.bombInfo.items.size() - columns * page;
        } else {
            if (layout.picInfo == null) {
                return 0;
            }
            length = layout.picInfo.items.size() - columns * page;
        }
        if (length > columns) {
            length = columns;
        }
        if (length < 0) {
            length = 0;
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        if (layout.isBomb) {
            return layout.bombInfo.items.get(position);
        } else {
            return layout.picInfo.items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        PicEmojiHolder holder;
        // The click listener is attached once at inflation; it reads the container tag at click
        // time, so it stays correct after recycling.
        if (view == null) {
            view = LayoutInflater.from(SnowManApp.getInstance()).inflate(R.layout
                            .item_pic_emoji_gridview,
                    null);
            holder = new PicEmojiHolder(this);
            holder.image = (GifImageView) view.findViewById(R.id.ipeg_pic);
            holder.name = (TextView) view.findViewById(R.id.ipeg_name);
            holder.container = (RelativeLayout) view.findViewById(R.id.ipeg_rl);
            holder.container.setOnClickListener(new PicEmojiItemClickListener(this));
            view.setTag(holder);
        } else {
            holder = (PicEmojiHolder) view.getTag();
        }
        // Converts the page-relative position into an index over the whole list.
        int index = columns * page + position;
        bindItem(holder, index);
        return view;
    }

    private void bindItem(PicEmojiHolder holder, int index) {
        boolean show;
        // Binds content and the index tag only for indexes inside the active list; otherwise the
        // cell is left as it was.
        if (layout.isBomb) {
            show = index < layout.bombInfo.items.size();
        } else {
            show = index < layout.picInfo.items.size();
        }
        if (show) {
            bindContent(holder, index);
            holder.container.setTag(index);
        }
    }

    private void bindContent(PicEmojiHolder holder, int index) {
        if (layout.isBomb) {
            List<BombEmoji> operates = layout.bombInfo.items;
            BombEmoji emoji = operates.get(index);
            // Selected bombs show the sticker itself, and all others show its preview.
            if (operates.get(index).selected) {
                holder.image.setGifPath(emoji.localPath, false);
            } else {
                holder.image.setGifPath(emoji.previewPath, false);
            }
            holder.name.setText(emoji.name);
        } else {
            // Picture items use the triple's first string as the caption and its third as the GIF
            // path.
            StringTriple pic = layout.picInfo.items.get(index);
            holder.image.setGifPath(pic.third, false);
            holder.name.setText(pic.first);
        }
    }
}
