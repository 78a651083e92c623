/*
 * Toggles the password field between hidden and shown, using the activity's preloaded eye
 * drawables instead of resource ids.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    final RegisterActivity activity;

    PasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Compares with the shared PasswordTransformationMethod instance; any other method counts
        // as shown and switches back to hidden.
        if (this.activity.passwordInput.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.activity.eyeButton.setImageDrawable(this.activity.enabledDisplayBackground);
        } else {
            this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.eyeButton.setImageDrawable(this.activity.unenabledDisplayBackground);
        }
        // Puts the cursor back at the end of the text, since swapping the method can move it.
        this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().length());
    }
}
