/*
 * Reacts to the reset-password result: success shows a toast and lets the chain go on; failure
 * shows a toast, re-enables the password button and throws to stop the chain.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.e.task.Consumer;

class ResetPwdCallback implements Consumer {
    final RegisterActivity activity;

    ResetPwdCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onResetPwdResult(Boolean result) {
        // The spinner is hidden in both outcomes.
        this.activity.regLoginLoading.setVisibility(View.INVISIBLE);
        // Unboxing means a null result throws a NullPointerException.
        if (result.booleanValue()) {
            Toast.makeText(this.activity, R.string.reset_pwd_success, 0).show();
            return;
        }
        Toast.makeText(this.activity, R.string.reset_pwd_fail, 0).show();
        this.activity.pwdButton.setEnabled(true);
        // Stops the following steps of the task chain
        throw sneakyThrow(new Exception("intercept next thread execute"));
    }

    @Override
    public void accept(Object obj) {
        onResetPwdResult((Boolean) obj);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op, so the checked Exception escapes accept undeclared.
        throw (T) thrown;
    }
}
