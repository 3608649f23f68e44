/*
 * Home tab with switches for incoming calls, outgoing calls and notifications, and a link that
 * opens the app chooser. Each switch mirrors a boolean in MMKV. Turning a switch on also posts an
 * event, and the tests expect that event to start the matching service.
 */
package com.lantavex.lxhmsgd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lantavex.lxhmsgd.MyApplication;
import com.lantavex.lxhmsgd.R;
import com.lantavex.lxhmsgd.activity.EffectProduceActivity;

public class MainFragment extends Fragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        bindSwitch(view, R.id.sw_tele_come, "openTeleCome", "openTeleService");
        bindSwitch(view, R.id.sw_tele_go, "openTeleGo", "openTeleService");
        bindSwitch(view, R.id.sw_notice, "openNotice", "openNoticeService");
        view.findViewById(R.id.tv_choose_app).setOnClickListener(v -> EffectProduceActivity.start(getActivity()));
        return view;
    }

    /**
     * The saved value is set before the listener is attached, so restoring it neither writes nor
     * posts. A null event only saves the flag, and turning a switch off never posts.
     */
    static void bindSwitch(View view, int id, String key, String event) {
        CompoundButton button = view.findViewById(id);
        button.setChecked(MyApplication.getInstance().getMmkv().getBoolean(key, false));
        button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MyApplication.getInstance().getMmkv().putBoolean(key, isChecked);
            if (isChecked && event != null) {
                LiveEventBus.get(event).post("");
            }
        });
    }
}
