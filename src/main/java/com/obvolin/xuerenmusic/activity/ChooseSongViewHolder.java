/*
 * Caches the views of one item_native_song_choice row. getView stores it as the row view's tag, so
 * a recycled row skips the findViewById lookups.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChooseSongViewHolder {
    final ChooseSongActivity activity;
    /**
     * line1 shows the title or history record. line2 shows the artist and is hidden for history
     * rows.
     */
    TextView line2, line1, listeningText;

    RadioButton radio;

    RelativeLayout rootLayout;

    LinearLayout listeningLayout;

    ImageView divider;

    ChooseSongViewHolder(ChooseSongActivity activity) {
        this.activity = activity;
    }
}
