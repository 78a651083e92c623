/*
 * Grid adapter for one page of emoji in a SimpleTextSendLayout. Each cell shows the drawable found
 * for an emoji name. Its container carries that name as a tag and gets a SmileItemClickListener
 * that acts on the layout's input. Cells are recycled through SmileGridHolder.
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

class SmileGridAdapter extends BaseAdapter {

    final SimpleTextSendLayout layout;

    /**
     * Emoji names in cell order; getCount reads its length, so it must not be null.
     */
    private String[] emojis;

    public SmileGridAdapter(SimpleTextSendLayout layout, String[] emojis) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        SmileGridHolder holder;
        // A new cell is inflated with the application instance as context, and its holder is kept
        // as the tag so recycled cells skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(SnowManApp.getInstance()).inflate(
                    R.layout.item_smile_gridview, null);
            holder = new SmileGridHolder(this);

            holder.image = (ImageView) convertView.findViewById(R.id.isg_pic);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.isg_rl);

            convertView.setTag(holder);
        } else {
            holder = (SmileGridHolder) convertView.getTag();
        }

        // This holds for every position below getCount and guards any larger one.
        if (position < emojis.length) {
            ImageLoaderHelper.displayDrawable(AppHelper.getDrawableId(emojis[position]), holder.image);
            holder.container.setTag(emojis[position]);

            // A new listener is attached on each bind; it reads the name from the container tag at
            // click time, so the tag set just above decides what is inserted.
            holder.container.setOnClickListener(new SmileItemClickListener(this));
        }

        return convertView;
    }
}
