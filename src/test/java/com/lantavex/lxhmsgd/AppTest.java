/*
 * Robolectric tests that drive the app through MainActivity and check ads, tab switching, flashes,
 * services and saved settings. Each test launches from the package's launch intent. It then reads
 * results back from MMKV, from the requests AdNetwork records, from the views the window manager
 * shadow holds and from the queue of started services. tearDown destroys the activity if the test
 * has not done so, and clears the recorded ad requests.
 */
package com.lantavex.lxhmsgd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.*;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lantavex.lxhmsgd.activity.*;
import com.lantavex.lxhmsgd.custom.MyImageView;
import com.lantavex.lxhmsgd.entity.ScreenShowBean;
import com.lantavex.lxhmsgd.service.*;
import com.tencent.mmkv.MMKV;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import adnetwork.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These fields read the application singleton, so they need MyApplication.onCreate to have run
     * before the test instance is built.
     */
    private final MyApplication app = MyApplication.getInstance();
    private final MMKV mmkv = app.getMmkv();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void tearDown() {
        // LiveEventBus outlives a test.
        if (!activity.isDestroyed()) controller.destroy();
        AdNetwork.requests.clear();
    }

    private void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so its fragments and views
        // are ready once this returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private View tab(int index) {
        // Index follows the order the fragments were added: 0 holds the home switches and 1 holds
        // the style settings.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private List<Integer> flashColours() {
        List<Integer> colours = new ArrayList<>();
        // Each flash is a view added to the window manager, so this list holds one colour per
        // flash on screen. colors[1] is the gradient's second colour.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof MyImageView) {
                colours.add(((MyImageView) view).drawable.colors[1]);
            }
        }
        return colours;
    }

    private String nextService() {
        // Removes the next started-service intent, so each call uses one up. Null means nothing
        // else was started.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * Draws the launched screen with native graphics and saves it to target/screen.png for
     * viewing. It makes no assertions.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        launch();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }

    /**
     * At launch with every switch off, tab 0 shows and no service starts. With switchTimes5 at 2,
     * two tab taps make one insert request and reset the click count to 0.
     */
    @Test
    public void launchShowsHomeFirstAndTabsSwitchAndCountTowardsTheInsertAd() {
        launch();
        assertTrue(tab(0).isShown());
        assertNull(nextService());
        app.ad_boo5 = true;
        app.switchTimes5 = 2;
        activity.binding.bottomBar.getChildAt(1).performClick();
        assertFalse(tab(0).isShown());
        activity.binding.bottomBar.getChildAt(0).performClick();
        // The id is empty, so the recorded request is the kind tag followed by an empty id.
        assertEquals(List.of("insert:"), AdNetwork.requests);
        assertEquals(0, activity.getClicks());
    }

    /**
     * Back is pressed twice on the same activity, first without and then with the exit ad. Each
     * press must open the home screen, and an exit request appears only on the second pass.
     */
    @Test
    public void backGoesHomeWithAndWithoutTheExitAd() {
        launch();
        for (boolean exitAd : new boolean[]{false, true}) {
            app.ad_boo_exit = exitAd;
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            assertEquals(exitAd, AdNetwork.requests.contains("exit:"));
        }
    }

    @Test
    public void callsFlashInTheSavedColourUntilTheyEnd() {
        // Only incoming-call flashes are on at launch, so PhoneStateService is the service
        // started. Colour index 2 is expected to give the colour checked below.
        mmkv.putBoolean("openTeleCome", true);
        mmkv.putInt("colorNum", 2);
        launch();
        assertEquals(".service.PhoneStateService", nextService());
        Robolectric.setupService(PhoneStateService.class);
        var phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(List.of(0xFFFEE737), flashColours());
        // Idle posts screenClose, which removes the flash. The following off-hook counts as
        // outgoing, but openTeleGo is still off, so nothing shows.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(List.of(), flashColours());
        mmkv.putBoolean("openTeleGo", true);
        // With openTeleGo on, idle clears ringing, so the next off-hook is treated as outgoing and
        // gives one flash.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(1, flashColours().size());
        // Destroying the activity has to remove any flash it still shows.
        controller.destroy();
        assertEquals(List.of(), flashColours());
    }

    @Test
    public void notificationsFlashForChosenAppsWhileOn() {
        mmkv.putString("packageNameList", "com.chosen,com.other");
        mmkv.putBoolean("openNotice", true);
        launch();
        assertEquals(".service.NotificationMonitorService", nextService());
        NotificationMonitorService service = Robolectric.setupService(NotificationMonitorService.class);
        // The stranger's notification leaves the count at 0, and the one from com.chosen brings it
        // to 1.
        for (String name : new String[]{"com.stranger", "com.chosen"}) {
            service.onNotificationPosted(new StatusBarNotification(name, name, 1, null, 0, 0, new Notification(),
                    Process.myUserHandle(), null, 0));
            assertEquals(name.equals("com.chosen") ? 1 : 0, flashColours().size());
        }
    }

    @Test
    public void overlayShowsOneFlashInTheBeansColourUntilTimedOutAndNoneInLandscape() {
        launch();
        WindowManager windows = activity.getWindowManager();
        // While this proxy is in place, every window manager call throws BadTokenException. The
        // first post below has to be survived without leaving a flash.
        ReflectionHelpers.setField(activity, "mWindowManager", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> { throw new WindowManager.BadTokenException(); }));
        LiveEventBus.get("screenShow").post(new ScreenShowBean(0, 0, 30, 10, 5));
        ReflectionHelpers.setField(activity, "mWindowManager", windows);
        // Colour index 4 uses the bean's custom colour, which the test expects at full alpha:
        // 0x80FF0000 shows as 0xFFFF0000. The next post, made while that flash is showing, must
        // not add a second one.
        LiveEventBus.get("screenShow").post(new ScreenShowBean(4, 0x80FF0000, 30, 10, 5));
        LiveEventBus.get("screenShow").post(new ScreenShowBean(0, 0, 30, 10, 5));
        assertEquals(List.of(0xFFFF0000), flashColours());
        // Ten seconds of main-looper time is enough for the flash to time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(), flashColours());
        // With landscapeNoFlash on and landscape qualifiers in effect, a posted bean must show
        // nothing.
        mmkv.putBoolean("landscapeNoFlash", true);
        RuntimeEnvironment.setQualifiers("land");
        LiveEventBus.get("screenShow").post(new ScreenShowBean(0, 0, 30, 10, 5));
        assertEquals(List.of(), flashColours());
    }

    private static List<String> rows(EffectProduceActivity chooser) {
        // Idles the main looper for a second so the app list can load. Labels here equal the
        // package names, and a checked row gets "+" appended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < chooser.binding.recyc.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) chooser.binding.recyc.getChildAt(i);
            rows.add(row.getText() + (row.isChecked() ? "+" : ""));
        }
        return rows;
    }

    @Test
    public void chooseAppsListsSavesAndSearchesNonSystemApps() {
        for (String name : new String[]{"com.alpha", "com.beta", "com.system"}) {
            shadowOf(app.getPackageManager()).addPackage(name);
        }
        // One of the three installed packages is flagged as a system app, and the chooser must
        // leave it out.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.system").applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        // com.beta starts as chosen, so its row is expected checked. ad_boo7 makes opening the
        // chooser issue one info request.
        mmkv.putString("packageNameList", "com.beta");
        app.ad_boo7 = true;
        launch();
        tab(0).findViewById(R.id.tv_choose_app).performClick();
        EffectProduceActivity chooser = Robolectric.buildActivity(EffectProduceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(List.of("info:"), AdNetwork.requests);
        assertTrue(rows(chooser).containsAll(List.of("com.alpha", "com.beta+")));
        assertFalse(rows(chooser).contains("com.system"));
        // Row indices are looked up again before each tap. Unchecking com.beta and then checking
        // com.alpha leaves only com.alpha saved.
        chooser.binding.recyc.getChildAt(rows(chooser).indexOf("com.beta+")).performClick();
        chooser.binding.recyc.getChildAt(rows(chooser).indexOf("com.alpha")).performClick();
        assertEquals("com.alpha", mmkv.getString("packageNameList", null));
        // The search icon reveals the search bar. Searching for the substring lph keeps only
        // com.alpha, which stays checked.
        chooser.binding.ivSearch.performClick();
        assertTrue(chooser.binding.llSearch.isShown());
        chooser.binding.etSearch.setText("lph");
        chooser.binding.tvSearch.performClick();
        assertEquals(List.of("com.alpha+"), rows(chooser));
    }

    @Test
    public void settingsTabsSaveTheSwitchesAndTheFlashStyle() {
        launch();
        ((CompoundButton) tab(0).findViewById(R.id.sw_tele_come)).setChecked(true);
        // Turning the incoming-call switch on saves the flag and starts PhoneStateService.
        assertTrue(mmkv.getBoolean("openTeleCome", false));
        assertEquals(".service.PhoneStateService", nextService());
        RadioGroup colours = tab(1).findViewById(R.id.rg_color);
        // Checking the fifth colour button stores index 4.
        colours.check(colours.getChildAt(4).getId());
        EditText custom = tab(1).findViewById(R.id.et_custom_color);
        // The valid hex value is saved first. The bad text then only sets an error, so 0xFF12AB34
        // is still the saved colour.
        for (String text : new String[]{"#12AB34", "no colour"}) {
            custom.setText(text);
            tab(1).findViewById(R.id.tv_custom_color).performClick();
        }
        assertNotNull(custom.getError());
        ((SeekBar) tab(1).findViewById(R.id.sb_width)).setProgress(30);
        // The width bar was moved to 30 just above, and it saves screenWidth through its tag, so
        // the snapshot reads 30.
        ScreenShowBean saved = ScreenShowBean.saved();
        assertEquals(List.of(4, 0xFF12AB34, 30), List.of(saved.getColorNum(), saved.getCustomColor(), saved.getScreenWidth()));
    }
}
