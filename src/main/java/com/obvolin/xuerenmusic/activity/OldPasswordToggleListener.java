/*
 * Toggles password visibility for RegisterActivity_old's password field, swapping the eye icon
 * resource to match.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.obvolin.xuerenmusic.R;

class OldPasswordToggleListener implements View.OnClickListener {
    final RegisterActivity_old activity;

    OldPasswordToggleListener(RegisterActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Compares with the shared PasswordTransformationMethod instance; any other method counts
        // as shown and switches back to hidden.
        if (this.activity.passwordInput.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.activity.eyeButton.setImageResource(R.drawable.icon_eye_open);
        } else {
            this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.eyeButton.setImageResource(R.drawable.icon_eye_close);
        }
        // Puts the cursor back at the end of the text, since swapping the method can move it.
        this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().length());
    }
}
