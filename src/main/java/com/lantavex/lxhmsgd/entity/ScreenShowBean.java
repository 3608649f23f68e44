/*
 * Immutable snapshot of flash settings, posted with each screenShow event. saved() reads the
 * current values from MMKV. For keys never written, it falls back to colour index 0, custom colour
 * 0, corner 60, width 12 and speed 5. It needs MyApplication.onCreate to have run first.
 */
package com.lantavex.lxhmsgd.entity;

import com.lantavex.lxhmsgd.MyApplication;
import com.tencent.mmkv.MMKV;

public class ScreenShowBean {
    private final int colorNum, customColor, flashCorner, screenWidth, flashSpeed;

    public ScreenShowBean(int colorNum, int customColor, int flashCorner, int screenWidth, int flashSpeed) {
        this.colorNum = colorNum;
        this.customColor = customColor;
        this.flashCorner = flashCorner;
        this.screenWidth = screenWidth;
        this.flashSpeed = flashSpeed;
    }

    public static ScreenShowBean saved() {
        MMKV mmkv = MyApplication.getInstance().getMmkv();
        return new ScreenShowBean(mmkv.getInt("colorNum", 0), mmkv.getInt("customColor", 0),
                mmkv.getInt("flashCorner", 60), mmkv.getInt("screenWidth", 12), mmkv.getInt("flashSpeed", 5));
    }

    public int getColorNum() {
        return colorNum;
    }

    public int getCustomColor() {
        return customColor;
    }

    public int getFlashCorner() {
        return flashCorner;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getFlashSpeed() {
        return flashSpeed;
    }
}
