/*
 * Turns the activity's messages list into chat rows: the peer's messages on the left and the
 * user's own on the right. getView inflates a row once and caches its views in a
 * NewPrivateTalkViewHolder tag. bindMessage then shows one side and fills it. The failure button
 * carries its message as a tag. The shared RetryClickListener reads that tag to resend the
 * message, and avatar taps go to the activity's avatarClickListener.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.util.HtmlImageUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

public class NewPrivateTalkAdapter extends BaseAdapter
{
    final NewPrivateTalkActivity activity;
    private LayoutInflater inflater;
    private android.view.View.OnClickListener retryClickListener;

    public NewPrivateTalkAdapter(NewPrivateTalkActivity newprivatetalkactivity, Context context)
    {
        super();
        activity = newprivatetalkactivity;
        retryClickListener = new RetryClickListener(this);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Nothing is drawn until activity.talkUser is set, since left rows need the peer's name and
     * picture. Any exception thrown while binding is printed and leaves the row partly filled.
     */
    private void bindMessage(NewPrivateTalkViewHolder newprivatetalkviewholder, PrivateTalkContent privatetalkcontent)
    {
        byte byte0 = 0;
        if (newprivatetalkviewholder != null && privatetalkcontent != null && activity.talkUser != null)
        {
            try
            {
                newprivatetalkviewholder.leftLayout.setVisibility(privatetalkcontent.isMine() ? View.GONE : View.VISIBLE);
                // byte0 is 0, which is View.VISIBLE, so exactly one of the two sides is shown.
                newprivatetalkviewholder.rightLayout.setVisibility(!privatetalkcontent.isMine() ? View.GONE : byte0);
                if (privatetalkcontent.isMine())
                {
                    newprivatetalkviewholder.rightText.setText(HtmlImageUtil.fromHtml(privatetalkcontent.getText()));
                    ImageLoaderHelper.displayModelImage(CurrentSession.getInstance().getCurrentUser(), newprivatetalkviewholder.rightPic);
                    // State 101 shows only the failure button, 100 shows only the progress bar,
                    // and any other state shows neither.
                    if (privatetalkcontent.getState() == 101)
                    {
                        newprivatetalkviewholder.rightProgress.setVisibility(View.GONE);
                        newprivatetalkviewholder.rightFail.setVisibility(View.VISIBLE);
                    } else
                    if (privatetalkcontent.getState() == 100)
                    {
                        newprivatetalkviewholder.rightProgress.setVisibility(View.VISIBLE);
                        newprivatetalkviewholder.rightFail.setVisibility(View.GONE);
                    } else
                    {
                        newprivatetalkviewholder.rightProgress.setVisibility(View.GONE);
                        newprivatetalkviewholder.rightFail.setVisibility(View.GONE);
                    }
                    // The tag is set on every bind so that a recycled button always resends the
                    // message now in the row, not an earlier one.
                    newprivatetalkviewholder.rightFail.setTag(privatetalkcontent);
                } else
                {
                    newprivatetalkviewholder.leftName.setText(activity.talkUser.getNickname());
                    newprivatetalkviewholder.leftText.setText(HtmlImageUtil.fromHtml(privatetalkcontent.getText()));
                    ImageLoaderHelper.displayModelImage(activity.talkUser, newprivatetalkviewholder.leftPic);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    public int getCount()
    {
        return activity.messages.size();
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public Object getItem(int i)
    {
        if (activity.messages.size() > i)
        {
            return (PrivateTalkContent)activity.messages.get(i);
        } else
        {
            return null;
        }
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        NewPrivateTalkViewHolder newprivatetalkviewholder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_talk_private, null);
            newprivatetalkviewholder = new NewPrivateTalkViewHolder(this);
            newprivatetalkviewholder.leftLayout = (RelativeLayout)view.findViewById(R.id.item_talk_left);
            newprivatetalkviewholder.rightLayout = (RelativeLayout)view.findViewById(R.id.item_talk_right);
            newprivatetalkviewholder.leftName = (TextView)view.findViewById(R.id.item_talk_left_name);
            newprivatetalkviewholder.leftText = (TextView)view.findViewById(R.id.item_talk_left_text);
            newprivatetalkviewholder.rightText = (TextView)view.findViewById(R.id.item_talk_Right_text);
            newprivatetalkviewholder.leftPic = (ImageView)view.findViewById(R.id.item_talk_left_pic);
            newprivatetalkviewholder.rightPic = (ImageView)view.findViewById(R.id.item_talk_right_pic);
            newprivatetalkviewholder.rightFail = (ImageButton)view.findViewById(R.id.item_talk_right_fail);
            newprivatetalkviewholder.rightProgress = (ProgressBar)view.findViewById(R.id.item_talk_right_pb);
            // Listeners are attached once per inflated view. They work out which message they act
            // on at click time, from the tag or from the activity.
            newprivatetalkviewholder.rightFail.setOnClickListener(retryClickListener);
            newprivatetalkviewholder.leftPic.setOnClickListener(activity.avatarClickListener);
            view.setTag(newprivatetalkviewholder);
        } else
        {
            newprivatetalkviewholder = (NewPrivateTalkViewHolder)view.getTag();
        }
        // The size check keeps a stale position from reading past the end of the messages list.
        if (activity.messages.size() > i)
        {
            bindMessage(newprivatetalkviewholder, (PrivateTalkContent)activity.messages.get(i));
        }
        return view;
    }
}
