/*
 * Holds the main screen's bottom bar and its root, found once from the inflated view. The root
 * must be a LinearLayout or the cast throws.
 */
package com.lantavex.lxhmsgd.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lantavex.lxhmsgd.R;
import com.lantavex.lxhmsgd.custom.BottomBar;

public class ActivityMainBinding extends ViewDataBinding {
    public final BottomBar bottomBar;
    public final LinearLayout myRoot;

    protected ActivityMainBinding(View root) {
        bottomBar = root.findViewById(R.id.bottom_bar);
        myRoot = (LinearLayout) root;
    }

    public static ActivityMainBinding bind(View view) {
        return new ActivityMainBinding(view);
    }
}
