/*
 * Text tab with its title centred and the given icon drawn above the text. An iconRes of 0 shows
 * no icon.
 */
package com.lantavex.lxhmsgd.custom;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class BottomBarTab extends TextView {

    public BottomBarTab(Context context, int iconRes, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }
}
