/*
 * Horizontal tab bar that gives every tab equal width through weight 1 and keeps one selected
 * index. setTabs must be given a mutable list before addItem is called, and the listener must be
 * set before the first tap. Tapping the current tab does nothing. Tapping another tab deselects
 * the old one, selects the new one and reports both positions.
 */
package com.lantavex.lxhmsgd.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class BottomBar extends LinearLayout {
    private List<BottomBarTab> tabs;
    private OnTabSelectedListener listener;
    private int currentPosition;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout getTabLayout() {
        return this;
    }

    public void setTabs(List<BottomBarTab> tabs) {
        this.tabs = tabs;
        currentPosition = 0;
    }

    public void addItem(BottomBarTab tab) {
        // A tab's index is the list size when it is added, so after setTabs resets the index to 0,
        // the first tab added starts selected.
        int position = tabs.size();
        tabs.add(tab);
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(v -> {
            int prePosition = currentPosition;
            if (position == prePosition) {
                return;
            }
            currentPosition = position;
            tabs.get(prePosition).setSelected(false);
            tab.setSelected(true);
            listener.onTabSelected(position, prePosition);
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
