/*
 * Settings tab for the flash style: colour choice, custom colour, corner, border width, speed and
 * the landscape switch. Each control starts from ScreenShowBean.saved() and writes straight back
 * to MMKV on every change, under the keys that saved() reads.
 */
package com.lantavex.lxhmsgd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.lantavex.lxhmsgd.MyApplication;
import com.lantavex.lxhmsgd.R;
import com.lantavex.lxhmsgd.entity.ScreenShowBean;
import com.tencent.mmkv.MMKV;

public class MyFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private final MMKV mmkv = MyApplication.getInstance().getMmkv();

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ScreenShowBean saved = ScreenShowBean.saved();
        RadioGroup colors = view.findViewById(R.id.rg_color);
        // colorNum is stored as a child index, so it must be lower than the group's child count,
        // or getChildAt returns null.
        colors.check(colors.getChildAt(saved.getColorNum()).getId());
        colors.setOnCheckedChangeListener((group, checkedId) ->
                mmkv.putInt("colorNum", group.indexOfChild(group.findViewById(checkedId))));
        EditText customColor = view.findViewById(R.id.et_custom_color);
        view.findViewById(R.id.tv_custom_color).setOnClickListener(v -> {
            try {
                // parseColor throws on text it cannot read. #12AB34 is stored as 0xFF12AB34 with
                // full alpha. Bad text leaves the saved colour unchanged and marks the field with
                // an error.
                mmkv.putInt("customColor", Color.parseColor(customColor.getText().toString()));
            } catch (IllegalArgumentException e) {
                customColor.setError("颜色无效");
            }
        });
        bindSeekBar(view, R.id.sb_corner, saved.getFlashCorner());
        bindSeekBar(view, R.id.sb_width, saved.getScreenWidth());
        bindSeekBar(view, R.id.sb_speed, saved.getFlashSpeed());
        MainFragment.bindSwitch(view, R.id.sw_landscape, "landscapeNoFlash", null);
        return view;
    }

    private void bindSeekBar(View view, int id, int value) {
        SeekBar seekBar = view.findViewById(id);
        // Progress is set before the listener is attached, so the restore does not write back.
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's tag is its MMKV key, so sb_width saves screenWidth. Every change is saved,
        // whether the user or code made it.
        mmkv.putInt((String) seekBar.getTag(), progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
