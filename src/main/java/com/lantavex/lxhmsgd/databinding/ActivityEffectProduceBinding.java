/*
 * Holds the app-chooser screen's views: it looks up each child of the inflated root once, so
 * callers can reach them as fields. The root must be a LinearLayout or the cast throws. An id that
 * is not in the layout leaves its field null.
 */
package com.lantavex.lxhmsgd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavex.lxhmsgd.R;

public class ActivityEffectProduceBinding extends ViewDataBinding {
    public final LinearLayout myRoot, llSearch;
    public final ImageView ivBack, ivSearch;
    public final EditText etSearch;
    public final TextView tvSearch;
    public final RecyclerView recyc;
    public final RelativeLayout rlAd;

    protected ActivityEffectProduceBinding(View root) {
        myRoot = (LinearLayout) root;
        ivBack = root.findViewById(R.id.iv_back);
        ivSearch = root.findViewById(R.id.iv_search);
        llSearch = root.findViewById(R.id.ll_search);
        etSearch = root.findViewById(R.id.et_search);
        tvSearch = root.findViewById(R.id.tv_search);
        recyc = root.findViewById(R.id.recyc);
        rlAd = root.findViewById(R.id.rl_ad);
    }

    /**
     * Each call builds a new binding and repeats every lookup.
     */
    public static ActivityEffectProduceBinding bind(View view) {
        return new ActivityEffectProduceBinding(view);
    }
}
