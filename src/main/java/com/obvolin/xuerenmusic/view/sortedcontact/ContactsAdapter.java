/*
 * Feeds a letter-sectioned contact list, headed by a pinned invite row, to a list view. The
 * constructor inserts a ☆ invite entry at index 0 of the caller's list. getView then inflates or
 * reuses a row, and bindRow styles it by where the position falls within its section. An entry
 * alone in its section gets the top background; larger sections get first, middle and last
 * backgrounds, with the catalog letter only on the first row. Section lookups scan the whole list
 * by the first character of each sortLetters, and the shared drawables stay loaded until
 * releaseDrawables is called.
 */
package com.obvolin.xuerenmusic.view.sortedcontact;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;

import java.util.List;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * This is the caller's own list, with the invite entry already at index 0; adapter positions
     * index it directly.
     */
    private List models = null;

    /**
     * Background for a row that is alone in its section, including the invite row.
     */
    private BitmapDrawable bgTop;
    //第一个
    private BitmapDrawable bgFirst;
    //中间的
    private BitmapDrawable bgMiddle;
    //最后一个
    private BitmapDrawable bgLast;
    private BitmapDrawable maleIcon;
    private BitmapDrawable femaleIcon;
    private BitmapDrawable weixinIcon;

    public ContactsAdapter(Context context, List models) {
        SortModel invite = new SortModel();
        // The ☆ prefix matches the first label SideBar shows; bindRow strips it again for display.
        invite.setName("☆" + context.getString(R.string.invite_weixin_friends));
        invite.setSortLetters("☆");
        // Mutates the caller's list: afterwards the caller sees the invite entry at index 0 and
        // every contact moved up by one, and a list that rejects add throws here.
        models.add(0, invite);
        this.models = models;
        loadDrawables();
    }

    private void loadDrawables() {
        this.bgTop = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg0);
        this.bgFirst = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg1);
        this.bgMiddle = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg2);
        this.bgLast = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg3);

        this.maleIcon = DrawableUtils.loadDrawable(R.drawable.icon_sex_man);
        this.femaleIcon = DrawableUtils.loadDrawable(R.drawable.icon_sex_woman);

        this.weixinIcon = DrawableUtils.loadDrawable(R.drawable.icon_weixin);
    }

    /**
     * 显示数据
     */
    private void bindRow(final ContactViewHolder holder, final SortModel sortModel, final int position) {

        // Position 0 is the invite row; the two visibility lines at the end of bindRow compare
        // against this value and hide sex and words only there.
        int skipNum = 0;
        // The section is the first character's code: sortLetters "B" gives 66, which the count and
        // position lookups compare against uppercased first characters.
        int currentSection = getSectionForPosition(position);
        int numsInCurrentSection = countForSection(currentSection);
        Log.i("cc", "position= " + position + ";;countss=" + countForSection(currentSection));

        // Sections of exactly one entry, such as the invite row, get the top background and no
        // divider.
        if (numsInCurrentSection == 1 && position == getPositionForSection(currentSection)) {
            // bindContent reloads the avatar whenever the tag differs from the contact's URL, so
            // this marker makes a recycled invite row fetch the contact's avatar.
            if (position == 0) {
                Log.i("dd", "pos=" + position + " is weixin ...");
                holder.avatarView.setTag("null");
                holder.avatarView.setImageDrawable(weixinIcon);

                // Removes the prefix added by the constructor, so "☆Invite" shows as "Invite"; a
                // name without the prefix shows empty text.
                if (sortModel.getName().startsWith("☆")) {
                    holder.nameView.setText(sortModel.getName().substring(1));
                } else {
                    holder.nameView.setText(null);
                }

                holder.sexView.setVisibility(View.GONE);

                holder.catalogView.setVisibility(View.GONE);
                holder.wordsView.setVisibility(View.GONE);
            } else {
                Log.i("ad", "pos=" + position + " is single zimu");

                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(sortModel.getSortLetters());

                //显示文字
                bindContent(sortModel, holder);
            }

            holder.dividerView.setVisibility(View.GONE);
            holder.rootLayout.setBackground(bgTop);
        } else if (numsInCurrentSection > 1) {
            // Example: section A at positions 3 to 6 gives position 3 the header letter and the
            // first background, position 6 the last background with no divider, and positions 4
            // and 5 the middle background.
            if (position == getPositionForSection(currentSection)) {
                Log.i("ad", "pos=" + position + " is first...");

                //显示第一个：A
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(sortModel.getSortLetters());

                holder.dividerView.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackground(bgFirst);
            } else if (position == getLastPositionForSection(currentSection)) {
                Log.i("ad", "pos=" + position + " is last...");
                holder.catalogView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);

                holder.rootLayout.setBackground(bgLast);
            } else {
                Log.i("ad", "pos=" + position + " is middle...");
                holder.catalogView.setVisibility(View.GONE);

                holder.dividerView.setVisibility(View.VISIBLE);

                holder.rootLayout.setBackground(bgMiddle);
            }
            //正常填充文字内容
            bindContent(sortModel, holder);
        }

        //第一个item（“微信好友”），不设置性别
        holder.sexView.setVisibility(position == skipNum ? View.GONE : View.VISIBLE);
        // Like the sex line just above, this runs last for every row, so a view recycled from the
        // invite row shows its words again.
        holder.wordsView.setVisibility(position == skipNum ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the name, avatar, personal words and sex icon from the contact's UserInfo2. The avatar
     * load is skipped when the view's tag already holds the same URL, so scrolling back to a row
     * whose view kept its avatar does not cancel and restart the load.
     */
    private void bindContent(SortModel model, ContactViewHolder holder) {
        holder.nameView.setText(model.getName());

        //设置头像
        try {
            // A null tag or a different URL triggers a reload; a null user info or URL throws
            // NullPointerException here, which the catch prints, leaving the previous image in
            // place.
            if (holder.avatarView.getTag() == null || !model.getUserInfo().getAvatarUrl().equals((String) holder.avatarView.getTag())) {

                holder.avatarView.setTag(model.getUserInfo().getAvatarUrl());

                // Stops any load still aimed at this recycled view, so a slower earlier request
                // cannot overwrite the new avatar.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);

                //清空原来的图片
                holder.avatarView.setImageBitmap(null);
                ImageLoaderHelper.displayRoundCorners(model.getUserInfo().getAvatarUrl(), holder.avatarView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //设置个人签名
        String words = model.getUserInfo().getPersonalWords();

        if (AppHelper.isEmpty(words)) {
            words = SnowManApp.getInstance().getString(R.string.have_not_personal_word);
        }
        holder.wordsView.setText(words);

        //设置性别
        int sex = model.getUserInfo().getSex();

        // Sex 0 selects the female icon; any other value, including unknown codes, shows the male
        // icon.
        holder.sexView.setImageDrawable(sex == 0 ? femaleIcon : maleIcon);
    }

    public int getCount() {
        return this.models.size();
    }

    public Object getItem(int position) {
        return models.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ContactViewHolder(this);

            // Inflating with a null root means the item root's layout params are not applied by
            // the inflater.
            convertView = LayoutInflater.from(SnowManApp.getInstance()).inflate(R.layout.item_constacts, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.ic_user_nickname);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.ic_catalog);

            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.ic_iv_user_pic);
            viewHolder.wordsView = (TextView) convertView.findViewById(R.id.ic_personal_words);

            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ic_rl_root);
            viewHolder.sexView = (ImageView) convertView.findViewById(R.id.ic_user_sex);
            viewHolder.dividerView = (ImageView) convertView.findViewById(R.id.ic_divide_line);

            if (position == 0) {
                Log.i("qin=", viewHolder.avatarView.toString());
            }

            // Storing the holder on the row lets the else branch recover it when the list passes
            // this view back as convertView.
            convertView.setTag(viewHolder);
            Log.i("qqqq", viewHolder + "  create");
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
            Log.i("qqqq", viewHolder + "  get");
        }
        // A position past the end of the list gets its row back unbound.
        if (models != null && models.size() > position) {
            Log.i("ad", "sms=" + models);
            SortModel mContent = (SortModel) models.get(position);
            Log.i("ad", "sm=" + mContent);
            bindRow(viewHolder, mContent, position);
        }

        return convertView;
    }

    /**
     * No section labels are provided; section numbers in this adapter are character codes, not
     * indexes into a sections array.
     */
    public Object[] getSections() {
        return null;
    }

    /**
     * 每个分类item的统计
     */
    public int countForSection(int section) {
        // Scans every entry on each call and uppercases the first character, so sortLetters "a"
        // and "A" both count toward section 65.
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            char first = ((SortModel) models.get(i)).getSortLetters()
                    .toUpperCase().charAt(0);
            if (first == section) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first index whose uppercased first character equals section, or -1; bindRow's
     * first, middle and last styling relies on each section being contiguous in the list.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            char first = ((SortModel) models.get(i)).getSortLetters().toUpperCase()
                    .charAt(0);
            if (first == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Scans backwards for the last matching index and returns -1 when none matches; on a
     * contiguous section this is the row that gets the last background.
     */
    public int getLastPositionForSection(int section) {
        for (int i = getCount() - 1; i >= 0; i--) {
            char first = ((SortModel) models.get(i)).getSortLetters().toUpperCase()
                    .charAt(0);
            if (first == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Every row shares these drawables, so call this only when the adapter will no longer bind or
     * draw rows.
     */
    public void releaseDrawables() {
        DrawableUtils.recycle(this.bgTop);
        DrawableUtils.recycle(this.bgFirst);
        DrawableUtils.recycle(this.bgMiddle);
        DrawableUtils.recycle(this.bgLast);

        DrawableUtils.recycle(this.maleIcon);
        DrawableUtils.recycle(this.femaleIcon);

        DrawableUtils.recycle(this.weixinIcon);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character without uppercasing, so "C" gives 67 and "☆" gives its
        // own code; an empty sortLetters throws.
        return ((SortModel) models.get(position)).getSortLetters().charAt(0);
    }

}
