/*
 * Full-width drop-down menu for choosing a sex filter: all (-1), woman (0) or man (1). The
 * constructor builds the buttons, tags each with its code and marks the current choice. show
 * updates that mark and anchors the popup below a view. A button tap goes through
 * SexMenuClickListener to the listener, while a tap on the surrounding layout dismisses the popup.
 */
package com.obvolin.xuerenmusic.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;

public class SexMenuPopup {

    /**
     * Package-visible so both click listeners can dismiss it.
     */
    PopupWindow popup;

    SexSelectListener listener;

    private RelativeLayout layout;
    private Button allButton;
    private Button manButton;
    private Button womanButton;

    /**
     * Field initialisers run before the constructor body, so this listener exists when createView
     * attaches it.
     */
    private View.OnClickListener clickListener = new SexMenuClickListener(this);

    private int sex;

    public SexMenuPopup(Activity activity, int sex, SexSelectListener listener) {

        this.sex = sex;

        View view = createView(activity);
        popup = new PopupWindow(view);

        popup.setWidth(LayoutParams.MATCH_PARENT);
        popup.setHeight(LayoutParams.WRAP_CONTENT);

        popup.setFocusable(true);
        // -1 as an ARGB int is 0xFFFFFFFF, an opaque white background.
        ColorDrawable cd = new ColorDrawable(-1);
        popup.setBackgroundDrawable(cd);

        this.listener = listener;
    }

    private View createView(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.menu_sex, null);

        allButton = (Button) view.findViewById(R.id.sex_pm_all);
        manButton = (Button) view.findViewById(R.id.sex_pm_man);
        womanButton = (Button) view.findViewById(R.id.sex_pm_woman);
        layout = (RelativeLayout) view.findViewById(R.id.sex_pm_layout);


        allButton.setOnClickListener(clickListener);
        manButton.setOnClickListener(clickListener);
        womanButton.setOnClickListener(clickListener);
        layout.setOnClickListener(new SexMenuDismissListener(this));

        // These tags are the codes passed to onSexSelected and compared in updateSelection.
        allButton.setTag(-1);
        womanButton.setTag(0);
        manButton.setTag(1);

        updateSelection();

        return view;
    }

    /**
     * For -1, 0 or 1 exactly one button is selected; any other value leaves none selected.
     */
    private void updateSelection() {
        womanButton.setSelected(sex == 0);
        manButton.setSelected(sex == 1);
        allButton.setSelected(sex == -1);
    }

    public void show(int sex, View parent) {

        // Each show replaces the code given to the constructor before the popup opens.
        this.sex = sex;
        updateSelection();

        popup.showAsDropDown(parent);
    }
}
