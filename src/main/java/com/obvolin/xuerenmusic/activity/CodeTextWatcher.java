/*
 * Spreads the typed verification code over four single-character boxes and starts verification
 * once four characters are present.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CodeTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    CodeTextWatcher(RegisterActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so leading or trailing spaces never fill a box.
        String code = s.toString().trim();
        char[] chars = code.toCharArray();
        if (chars.length > 0) {
            this.activity.verifCodeErrorRemind.setVisibility(View.INVISIBLE);
        }
        // Boxes past the code's length are blanked, so deleting a character clears its box.
        this.activity.verifDigit1.setText(chars.length > 0 ? chars[0] + "" : "");
        this.activity.verifDigit2.setText(chars.length > 1 ? chars[1] + "" : "");
        this.activity.verifDigit3.setText(chars.length > 2 ? chars[2] + "" : "");
        this.activity.verifDigit4.setText(chars.length > 3 ? chars[3] + "" : "");
        // Fires on every edit while the length is four or more, so extra characters trigger
        // another request with the whole string.
        if (chars.length > 3) {
            this.activity.waitVerif.setVisibility(View.VISIBLE);
            this.activity.requestVerifCode(code);
        }
    }
}
