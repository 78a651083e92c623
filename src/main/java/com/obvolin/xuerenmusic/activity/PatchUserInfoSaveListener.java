/*
 * Checks the profile form when save is tapped. If the form is valid, it submits the profile and
 * shows a progress dialog, which the save callback later dismisses.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;

class PatchUserInfoSaveListener implements View.OnClickListener
{
    final PatchUserInfoActivity activity;

    PatchUserInfoSaveListener(PatchUserInfoActivity patchuserinfoactivity)
    {
        super();
        activity = patchuserinfoactivity;
    }

    public void onClick(View view)
    {
    	String tips = null;
        // The sex check comes first, so a form with neither sex nor nickname shows only the sex
        // tip.
        if (!activity.femaleButton.isSelected() && !activity.maleButton.isSelected())
        {
        	tips = activity.getResources().getString(R.string.sel_sex_tips);
        	Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(activity.nicknameView.getText().toString())){
        	tips = activity.getResources().getString(R.string.nickname_tips);
        	Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
        }else
        {
            // A new dialog is created on each valid tap and stored on the activity, where the save
            // callback finds it.
            activity.submit();
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.show();
        }
    }
}
