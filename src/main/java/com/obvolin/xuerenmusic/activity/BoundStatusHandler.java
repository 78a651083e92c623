package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.e.task.Consumer;

import java.util.Map;

class BoundStatusHandler implements Consumer {
    final RegisterActivity activity;

    BoundStatusHandler(RegisterActivity owner) {
        this.activity = owner;
    }

    @Override
    public void accept(Object obj) {
        checkBound((Map) obj);
    }

    /**
     * Decides from the "bound" flag whether the chain may go on. The loading view is hidden in
     * every case.
     */
    public void checkBound(Map result) {
        this.activity.getVerifLoading.setVisibility(View.INVISIBLE);
        // Password reset needs an existing account, so an unbound number stops the chain here.
        if (this.activity.isForgetPwd && result.get("bound") == Boolean.valueOf(false)) {
            this.activity.invalidPhoneRemind.setText(R.string.account_not_register);
            this.activity.invalidPhoneRemind.setVisibility(View.VISIBLE);
            // Stops the following steps of the task chain
            throw sneakyThrow(new Exception("intercept next thread execute"));
        } else if (this.activity.isForgetPwd || result.get("bound") != Boolean.valueOf(true)) {
            // The code step is set up only on first entry, while it is still gone.
            if (this.activity.layoutInputCode.getVisibility() == View.GONE) {
                Analytics.trackEvent("Register_InputPhoneNumber");
                this.activity.showCodeInputStep();
            }
        } else {
            // Registration needs an unused number, so a bound one stops the chain here.
            this.activity.invalidPhoneRemind.setText(R.string.user_exist);
            this.activity.invalidPhoneRemind.setVisibility(View.VISIBLE);
            // Stops the following steps of the task chain
            throw sneakyThrow(new Exception("intercept next thread execute"));
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
