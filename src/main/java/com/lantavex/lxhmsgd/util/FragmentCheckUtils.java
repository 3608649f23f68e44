/*
 * Switches which fragment is visible in one container. It adds each fragment the first time it is
 * needed and hides all but the chosen one, in a single transaction. The page listener must be set
 * before getFragment is called.
 */
package com.lantavex.lxhmsgd.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentCheckUtils {
    private final FragmentActivity activity;
    private final int containerId;
    private final List<Fragment> fragments;
    private OnFragmentPageChangeListener listener;

    public interface OnFragmentPageChangeListener {
        void fragment(int index, Fragment fragment);
    }

    public FragmentCheckUtils(FragmentActivity activity, int containerId, List<Fragment> fragments) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragments = fragments;
    }

    public void setOnFragmentPageChangeListener(OnFragmentPageChangeListener listener) {
        this.listener = listener;
    }

    public Fragment getFragment(int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment shown = fragments.get(index);
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment);
            }
            if (fragment == shown) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change before the listener runs, so the listener sees the new
        // fragment shown. It throws if the activity has already saved its state.
        transaction.commitNow();
        listener.fragment(index, shown);
        return shown;
    }
}
