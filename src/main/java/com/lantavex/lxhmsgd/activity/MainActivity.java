/*
 * Hosts a two-tab screen whose fragments FragmentCheckUtils switches from the bottom bar. It
 * starts the phone-state and notification services according to stored switches or bus events, and
 * draws a full-screen overlay flash when a "screenShow" event arrives. showFloatingWindow and
 * closeFloatingWindow share floatingView, the application's showing flag and mHandler. A delayed
 * message from mHandler posts "screenClose" after ten seconds, and the observer of that event
 * calls closeFloatingWindow. The back key shows an exit ad when one is enabled and then sends the
 * user to the home screen, and tab switches are counted toward an interstitial ad.
 */
package com.lantavex.lxhmsgd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lantavex.lxhmsgd.BaseActivity;
import com.lantavex.lxhmsgd.MyApplication;
import com.lantavex.lxhmsgd.R;
import com.lantavex.lxhmsgd.adUtil.AdAppLooperUtils;
import com.lantavex.lxhmsgd.adUtil.OnAdKaiPingExitAppListener;
import com.lantavex.lxhmsgd.adUtil.Utils;
import com.lantavex.lxhmsgd.custom.BottomBar;
import com.lantavex.lxhmsgd.custom.BottomBarTab;
import com.lantavex.lxhmsgd.custom.MyImageView;
import com.lantavex.lxhmsgd.databinding.ActivityMainBinding;
import com.lantavex.lxhmsgd.entity.ScreenShowBean;
import com.lantavex.lxhmsgd.fragment.MainFragment;
import com.lantavex.lxhmsgd.fragment.MyFragment;
import com.lantavex.lxhmsgd.service.NotificationMonitorService;
import com.lantavex.lxhmsgd.service.PhoneStateService;
import com.lantavex.lxhmsgd.util.FragmentCheckUtils;
import com.lantavex.lxhmsgd.util.PUtil;
import com.lantavex.lxhmsgd.util.ScreenOrientationUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Holds the fragments in tab order, so index 0 is the home tab and index 1 the "我的" tab,
     * matching the bottom bar positions.
     */
    List<Fragment> mFragments = new ArrayList<>();
    public FragmentCheckUtils mFragmentCheckUtils;
    /**
     * Counts tab selections since the last tab-switch ad closed; only that ad's onClosed resets it
     * to 0.
     */
    private int clicks = 0;

    private MainFragment mainFragment;
    private MyFragment myFragment;
    public ActivityMainBinding binding;
    private IWXAPI wxApi;


    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle saveInstance) {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        rootView = binding.myRoot;
        super.onCreate(saveInstance);

        // Initialises UMConfigure with the app key and with the channel read from the manifest
        // meta-data entry UMENG_CHANNEL, before the views and fragments are set up.
        UMConfigure.init(MyApplication.getContext(), MyApplication.umeng_App_Key, Utils.getAppMetaData(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        initView();
        initFragments();

        if (MyApplication.getInstance().ad_boo2) {
            MyApplication.getInstance().initInsertAD(MyApplication.getInstance().showAdId2, this, 0, new MyApplication.OnADListener() {
                @Override
                public void onClosed() {

                }
            });
        }

        AdAppLooperUtils.getInstance(this).showInsertAd();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back press so the activity is not finished; exitAppAd decides when to
        // leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAppAd();
            return true;
        }
        return false;
    }

    /**
     * With the exit ad enabled, the trip to the home screen waits for onAdClose; otherwise it
     * happens at once.
     */
    private void exitAppAd() {
        Log.e("exit_app_ad", "ad_show " + MyApplication.getInstance().ad_boo_exit + " , ad_id " + MyApplication.getInstance().showAdIdExit);
        if (MyApplication.getInstance().ad_boo_exit) {
            MyApplication.getInstance().initOpenADExit(MyApplication.getInstance().showAdIdExit, this, rootView, new OnAdKaiPingExitAppListener() {
                @Override
                public void onAdClose() {
                    backToDesktop();
                }
            });
        } else backToDesktop();
    }

    /**
     * Brings up the launcher with a HOME intent; finish() is not called, so this activity stays in
     * its task.
     */
    public void backToDesktop() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void initView() {
        // The service starts if either switch is on.
        if (MyApplication.getInstance().getMmkv().getBoolean("openTeleCome", false) || MyApplication.getInstance().getMmkv().getBoolean("openTeleGo", false)) {
            Intent intent = new Intent(this, PhoneStateService.class);
            // From API level R (30) up the service is started with startForegroundService; below
            // that, plain startService is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        if (MyApplication.getInstance().getMmkv().getBoolean("openNotice", false)) {
            Intent intent = new Intent(this, NotificationMonitorService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        // Observers are bound to this activity's lifecycle. When landscapeNoFlash is on, a flash
        // is shown only while the screen is not in landscape; when it is off, every event shows
        // one.
        LiveEventBus.get("screenShow", ScreenShowBean.class).observe(this, new Observer<ScreenShowBean>() {
            @Override
            public void onChanged(ScreenShowBean bean) {
                if (MyApplication.getInstance().getMmkv().getBoolean("landscapeNoFlash", false)) {
                    if (!ScreenOrientationUtil.isLandscapeOrientation(MainActivity.this)) {
                        //开启闪屏
                        showFloatingWindow(bean);
                    }
                } else {
                    //开启闪屏
                    showFloatingWindow(bean);
                }

            }
        });

        //接收闪屏关闭的事件
        LiveEventBus.get("screenClose", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                closeFloatingWindow();
            }
        });

        // Lets other screens start the services on demand through the bus, with the same API-level
        // split used in initView.
        LiveEventBus.get("openTeleService", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Intent pService = new Intent(MainActivity.this, PhoneStateService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForegroundService(pService);
                } else {
                    startService(pService);
                }
            }
        });

        LiveEventBus.get("openNoticeService", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Intent pService = new Intent(MainActivity.this, NotificationMonitorService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForegroundService(pService);
                } else {
                    startService(pService);
                }
            }
        });
    }


    private void initFragments() {
        // The tab views and tab list are cleared first so a repeated call does not add the two
        // tabs a second time; existing fragment instances are reused.
        mFragments = new ArrayList<>();
        binding.bottomBar.getTabLayout().removeAllViews();
        binding.bottomBar.setTabs(new ArrayList<BottomBarTab>());
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();//首页
        }
        if (myFragment == null) {
            myFragment = MyFragment.newInstance();//我的
        }


        mFragments.add(mainFragment);
        mFragments.add(myFragment);

        // The tabs are added in the same order as mFragments, so a tab position is also the
        // fragment index.
        binding.bottomBar.addItem(new BottomBarTab(this, R.drawable.select_pc_tab_home, "首页"));
        binding.bottomBar.addItem(new BottomBarTab(this, R.drawable.select_pc_tab_me, "我的"));

        //Fragment的切换方案
        mFragmentCheckUtils = new FragmentCheckUtils(this, R.id.main_framelayout, mFragments);
        mFragmentCheckUtils.setOnFragmentPageChangeListener(new FragmentCheckUtils.OnFragmentPageChangeListener() {
            @Override
            public void fragment(int index, Fragment fragment) {

            }
        });

        binding.bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                mFragmentCheckUtils.getFragment(position);

                clicks++;

                // With switchTimes5 = 3 and ad_boo5 on, the third selection requests the ad;
                // clicks stays at 3 or more until onClosed runs, so each further selection before
                // that also meets the condition.
                if (clicks >= MyApplication.getInstance().switchTimes5 && MyApplication.getInstance().ad_boo5) {
                    MyApplication.getInstance().initInsertAD(MyApplication.getInstance().showAdId5, MainActivity.this, 0, new MyApplication.OnADListener() {
                        @Override
                        public void onClosed() {
                            clicks = 0;
                        }
                    });
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // Shows the first tab when the screen opens.
        mFragmentCheckUtils.getFragment(0);
    }

    /**
     * Non-null only while an overlay is attached, which keeps showFloatingWindow from adding a
     * second one.
     */
    private MyImageView floatingView;

    public void showFloatingWindow(ScreenShowBean bean) {
        Log.i("周", "showFloatingWindow: ");
        if (floatingView == null) {
            MyApplication.getInstance().setShowing(true);
            //10秒后自动关闭闪屏
            mHandler.sendEmptyMessageDelayed(291, 10000L);
            // TYPE_APPLICATION_OVERLAY draws above other apps. NOT_TOUCHABLE and NOT_FOCUSABLE
            // pass touches and keys through to whatever is underneath, and NO_LIMITS lets the
            // window extend past the screen edges.
            WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            wmLayoutParams.gravity = Gravity.START | Gravity.TOP;//重力
            //设置悬浮窗的坐标
            wmLayoutParams.x = 0;  //设置窗口X轴的起点坐标
            // The negative y shifts the window up over the status bar, and the height adds the
            // status and navigation bar heights to PUtil.getScreenH. With 2340, 80 and 130 the
            // window is 2550 tall and starts at -80.
            wmLayoutParams.y = -getStatusBarHeight(); //设置窗口Y轴的起点坐标
            //设置悬浮窗的宽高数值
            wmLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmLayoutParams.height = PUtil.getScreenH(this) + getStatusBarHeight() + getNavigationBarHeight();
            //加载布局,主要是获得这个View,然后WindowManager把它添加进去.只要获得了这个View.才能设置监听.才能对他进行操作.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            floatingView = (MyImageView) inflater.inflate(R.layout.layout_float, null);
            // The first colour is fixed; the second is chosen by colorNum, and any value outside
            // 0–4 leaves it at 0 because int arrays start zeroed.
            int[] colors = new int[2];

            colors[0] = Color.parseColor("#01FFFFFF");
            switch (bean.getColorNum()) {
                case 0:
                    //浅紫
                    colors[1] = Color.parseColor("#E1DBFE");
                    break;
                case 1:
                    //浅蓝色
                    colors[1] = Color.parseColor("#ECF6FF");
                    break;
                case 2:
                    //黄色
                    colors[1] = Color.parseColor("#FEE737");
                    break;
                case 3:
                    //深色
                    colors[1] = Color.parseColor("#343434");
                    break;
                case 4:
                    //自定义颜色
                    if (bean.getCustomColor() != 0) {
                        // The mask keeps only the low 24 bits, so the alpha is dropped and
                        // parseColor returns an opaque colour: 0x80FF0000 becomes "#FF0000". A
                        // custom colour of 0 uses the fixed "#FFFFFFFF" instead.
                        colors[1] = Color.parseColor(String.format("#%06X", 0xFFFFFF & bean.getCustomColor()));
                    } else
                        colors[1] = Color.parseColor("#FFFFFFFF");
                    break;
            }

            // Passes the bean's settings to the view's drawable; the bean's screenWidth value is
            // used as the stroke width.
            floatingView.drawable.setNewColors(colors);
            floatingView.drawable.setNewDefaultRadius(bean.getFlashCorner());
            floatingView.drawable.setNewDefaultStrokeWidth(bean.getScreenWidth());
            floatingView.drawable.setNewSpeed(bean.getFlashSpeed());
            //获取WindowManager
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            //将悬浮控件添加到WindowManager中
            try {
                mWindowManager.addView(floatingView, wmLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                // Not shown: drop it and its timed close.
                floatingView = null;
                closeFloatingWindow();
            }
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Reads the platform's status_bar_height dimension through this activity's resources and
        // gives 0 when it is missing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        // Reads navigation_bar_height from the system resources; an identifier of 0 means it is
        // missing, and the height stays 0.
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }


    /**
     * Can be called when nothing is shown: the showing flag and pending messages are always
     * cleared, and the view is removed only while one is attached.
     */
    public void closeFloatingWindow() {
        Log.i("周", "eventbus closeFloatingWindow: ");
        MyApplication.getInstance().setShowing(false);
        // Dropping the pending 291 message keeps an earlier ten-second timer from closing a flash
        // shown later.
        mHandler.removeCallbacksAndMessages(null);
        if (floatingView != null) {
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeView(floatingView);
            floatingView = null;
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds this activity, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case 291:
                    Log.i("周", "执行3: ");
                    // The close goes through the bus instead of a direct call, so the
                    // "screenClose" observer calls closeFloatingWindow and any other observer of
                    // that event hears it too.
                    LiveEventBus.get("screenClose").post("");
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a shown flash and clears its timed close, so neither outlives the activity.
        closeFloatingWindow();
    }

    /**
     * Together with setClicks, this lets code outside the activity read or reset the tab-switch
     * counter used for the ad threshold.
     */
    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }
}
