/*
 * Checks the registration reply; a failure shows a toast, resets the spinner and password button,
 * then throws to stop the remaining task-chain steps, while success passes through untouched.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class RegisterResultCallback implements Consumer {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onRegisterResult(UserInfo2 result) {
        // A successful reply does nothing here, so the next step in the chain runs.
        if (BaseResponse.isFailed(result)) {
            Toast.makeText(this.activity, R.string.register_fail_remind, 0).show();
            this.activity.regLoginLoading.setVisibility(View.INVISIBLE);
            this.activity.pwdButton.setEnabled(true);
            // Stops the following steps of the task chain
            throw sneakyThrow(new Exception("intercept next thread execute"));
        }
    }

    @Override
    public void accept(Object obj) {
        onRegisterResult((UserInfo2) obj);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked Exception leave accept without a throws clause; erasure
        // makes the cast a no-op at run time.
        throw (T) thrown;
    }
}
