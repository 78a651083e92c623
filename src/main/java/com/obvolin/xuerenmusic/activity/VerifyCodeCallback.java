/*
 * Handles the code check: hides the waiting indicator, advances to the password step on success or
 * shows the error notice on failure, then clears the code inputs.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class VerifyCodeCallback implements Consumer {
    final RegisterActivity activity;

    VerifyCodeCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onVerifyCodeResult(Boolean isSuccess) {
        LogHelper.logMessage("test-isSuccess", String.valueOf(isSuccess));
        this.activity.waitVerif.setVisibility(View.INVISIBLE);
        if (isSuccess.booleanValue()) {
            Analytics.trackEvent("Register_InputPhoneNumberCode");
            this.activity.showPasswordStep();
        } else {
            this.activity.verifCodeErrorRemind.setVisibility(View.VISIBLE);
        }
        // Runs after either outcome, so the input is reset on success too.
        this.activity.clearCodeInputs();
    }

    @Override
    public void accept(Object obj) {
        onVerifyCodeResult((Boolean) obj);
    }
}
