/*
 * FragmentActivity base that gives subclasses a public root view field to set.
 */
package com.lantavex.lxhmsgd;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    public View rootView;
}
