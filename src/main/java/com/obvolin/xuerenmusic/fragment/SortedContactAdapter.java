/*
 * Serves the rows of ContactFragment.contacts, a list of SortModel, and indexes them by section,
 * where a section is the first char of a row's sort letters. getView reuses one ItemViewHolder per
 * row view, and bindRow picks each row's header, divider and background from where the row falls
 * in its section. It finds that place by scanning the list forward for the section's first row and
 * backward for its last. The adapter keeps no state of its own and reads the fragment's list and
 * drawables on every call.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModel;

/**
 * ContactFragment's friend rows grouped by sort letter, like view.sortedcontact.ContactsAdapter,
 * but over the fragment's own list (its invite row at index 0) and the drawables it loaded.
 */
class SortedContactAdapter extends BaseAdapter implements SectionIndexer {

    final ContactFragment fragment;

    SortedContactAdapter(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row keeps its holder in the view tag, so the findViewById lookups run only
        // once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(SnowManApp.getInstance()).inflate(R.layout.item_constacts, null);
            holder = new ItemViewHolder(fragment);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ic_rl_root);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.ic_iv_user_pic);
            holder.nameText = (TextView) convertView.findViewById(R.id.ic_user_nickname);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.ic_user_sex);
            // countText shows the section letter, timeText the personal words, ageIcon is the divider.
            holder.countText = (TextView) convertView.findViewById(R.id.ic_catalog);
            holder.timeText = (TextView) convertView.findViewById(R.id.ic_personal_words);
            holder.ageIcon = (ImageView) convertView.findViewById(R.id.ic_divide_line);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Keeps getItem from being called with a position past the end of the list.
        if (position < getCount()) {
            bindRow(holder, (SortModel) getItem(position), position);
        }
        return convertView;
    }

    /** Row 0 is the invite row; the others get a background by their place in their section. */
    private void bindRow(ItemViewHolder holder, SortModel model, int position) {
        // Example: rows 1 and 2 start with 'A' and row 3 with 'B'. Row 1 gets first 1 and last 2,
        // so it shows its letter and a divider and takes itemBg1. Row 2 takes itemBg3 with no
        // divider. Row 3 is alone in its section (first equals last), so it takes itemBg0, shows
        // its letter and has no divider. Each scan is linear, so binding a row costs time
        // proportional to the list size.
        int section = getSectionForPosition(position);
        int first = getPositionForSection(section);
        int last = getLastPositionForSection(section);
        boolean head = position == first;
        // The letter header appears only on a section's first row, and never on row 0.
        holder.countText.setVisibility(head && position != 0 ? View.VISIBLE : View.GONE);
        holder.countText.setText(model.getSortLetters());
        holder.ageIcon.setVisibility(first != last && position != last ? View.VISIBLE : View.GONE);
        holder.itemLayout.setBackground(first == last ? fragment.itemBg0
                : head ? fragment.itemBg1 : position == last ? fragment.itemBg3 : fragment.itemBg2);
        holder.genderIcon.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.timeText.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (position == 0) {
            // "null" never equals an avatar URL, so a recycled row reloads its avatar.
            holder.avatarView.setTag("null");
            holder.avatarView.setImageDrawable(fragment.weixinIcon);
            holder.nameText.setText(model.getName());
            return;
        }
        holder.nameText.setText(model.getName());
        String url = model.getUserInfo().getAvatarUrl();
        // The avatar reloads only when the URL differs from the one tagged on the view, so
        // rebinding the same user skips the load.
        if (url != null && !url.equals(holder.avatarView.getTag())) {
            holder.avatarView.setTag(url);
            // Cleared first so a recycled row does not show the previous user's picture while the
            // new one loads.
            holder.avatarView.setImageBitmap(null);
            ImageLoaderHelper.displayRoundCorners(url, holder.avatarView);
        }
        String words = model.getUserInfo().getPersonalWords();
        holder.timeText.setText(AppHelper.isEmpty(words)
                ? SnowManApp.getInstance().getString(R.string.have_not_personal_word) : words);
        // Sex 0 picks womanIcon; any other value picks manIcon.
        holder.genderIcon.setImageDrawable(model.getUserInfo().getSex() == 0 ? fragment.womanIcon : fragment.manIcon);
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; sections are addressed only by char code.
        return null;
    }

    /** Index of the first row whose sort letter starts with the section char, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (((SortModel) getItem(i)).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // -1 when no row's sort letters start with that char.
        return -1;
    }

    private int getLastPositionForSection(int section) {
        for (int i = getCount() - 1; i >= 0; i--) {
            if (((SortModel) getItem(i)).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort letter; for example, sort letters "B"
        // give 66.
        return ((SortModel) getItem(position)).getSortLetters().charAt(0);
    }
}
