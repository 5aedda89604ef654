package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alleza.aiupda.adapter.MainModuleAdapter;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.modules.MainActivityV2;
import com.blq.networksdk.NetProxy;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubserver.PdaServer;

/** Runs the app as a user would, from its launcher, against the stand-in server on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected PdaServer server;

    /** Runs the app's background tasks, so that a process's tasks can end with it. */
    private static ExecutorService background;

    @Before
    public void startServer() throws Exception {
        // Robolectric's MediaPlayer plays only media it is told about: the app's raw sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        background = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(background);
        server = PdaServer.start(0);
        System.setProperty("pda.hosts", "api.service.example=127.0.0.1:" + server.port());
        // As on a device, starting an activity that the manifest does not declare fails; the
        // device's browser and Bluetooth prompt are there
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        systemActivity("com.android.browser.BrowserActivity", web);
        systemActivity("com.android.settings.bluetooth.RequestPermissionActivity", new IntentFilter(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void systemActivity(String name, IntentFilter filter) throws Exception {
        ShadowPackageManager packages = shadowOf(ApplicationProvider.getApplicationContext().getPackageManager());
        ComponentName component = new ComponentName(name.substring(0, name.lastIndexOf('.')), name);
        packages.addActivityIfNotPresent(component);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(component, filter);
    }

    @After
    public void stopServer() throws Exception {
        endProcess();
        server.stop();
    }

    /**
     * The process ends: its requests are cancelled (a late answer must not reach the next test's
     * screens), its background tasks finish, its singletons go, its files stay.
     */
    static void endProcess() throws Exception {
        List<?> requests = (List<?>) staticField(NetProxy.class, "PENDING").get(null);
        synchronized (requests) {
            for (Object request : requests) {
                ((okhttp3.Call) request).cancel();
            }
            requests.clear();
        }
        background.shutdown();
        background.awaitTermination(10, TimeUnit.SECONDS);
        background = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(background);
        clearStatic(PdaDatabase.class, "mSingleton");
        clearStatic(com.alleza.aiupda.globale.UserManager.class, "single");
        clearStatic(com.alleza.aiupda.globale.PDAManager.class, "single");
        clearStatic(com.alleza.aiupda.globale.RegexManager.class, "single");
        clearStatic(com.alleza.aiupda.util.uhf.ScanUtil.class, "sInstance");
        clearStatic(com.handheld.uhfr.UHFRManager.class, "instance");
        clearStatic(com.zebra.adc.decoder.Barcode2DWithSoft.class, "instance");
        clearStatic(com.alleza.basesdk.sound.SoundPlayerManager.class, "manager");
    }

    /** The app's next start: a new process over the same files. */
    static void restartProcess() throws Exception {
        endProcess();
        ((Application) ApplicationProvider.getApplicationContext()).onCreate();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        staticField(type, name).set(null, null);
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper (network answers, database results) until the condition holds. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    /** Waits until the activity starts another one, then opens that one. */
    static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil("a started activity", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return LauncherTest.start(started[0]);
    }

    /** Logs in on the login screen and returns the main menu. */
    static MainActivityV2 login(Activity loginScreen, String account, String password, boolean remember) throws Exception {
        ((EditText) loginScreen.findViewById(R.id.edit_account)).setText(account);
        ((EditText) loginScreen.findViewById(R.id.edit_password)).setText(password);
        ((android.widget.CheckBox) loginScreen.findViewById(R.id.cb_remember_password)).setChecked(remember);
        loginScreen.findViewById(R.id.tv_login_btn).performClick();
        Activity menu = next(loginScreen);
        assertEquals(MainActivityV2.class, menu.getClass());
        return (MainActivityV2) menu;
    }

    /** Chooses the device at the position of the login screen's device list. */
    static void chooseDevice(Activity loginScreen, int position) throws Exception {
        FragmentManager fragments = ((FragmentActivity) loginScreen).getSupportFragmentManager();
        loginScreen.findViewById(R.id.tv_pda_type_btn).performClick();
        waitUntil("the device list", () -> fragments.findFragmentByTag("pda_select") != null);
        RecyclerView devices = ((DialogFragment) fragments.findFragmentByTag("pda_select")).getDialog().findViewById(R.id.rv_content_list);
        assertEquals(6, devices.getAdapter().getItemCount());
        tapRow(devices, position);
    }

    /** From the launcher, logs in as the user with all permissions. */
    static MainActivityV2 loginAsAdmin() throws Exception {
        return login(LauncherTest.startFromLauncher(), "admin", "123456", false);
    }

    static String small(String code) {
        return "http://scan.example/admin/g/s?st=m&p=" + code;
    }

    static String big(String code) {
        return "http://scan.example/admin/g/s?st=b&p=" + code;
    }

    /** A scan as the selected device (the default one) delivers it: its broadcast. */
    static void scan(String code) {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent("com.rfid.SCAN").putExtra("scannerdata", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as admin and opens the module from its tile on the main menu. */
    static Activity openModule(Module module) throws Exception {
        return openModule(loginAsAdmin(), module);
    }

    /** Taps the module's tile on the main menu and opens the screen it starts. */
    static Activity openModule(Activity menu, Module module) throws Exception {
        RecyclerView tiles = menu.findViewById(R.id.rv_content_list);
        int position = ((MainModuleAdapter) tiles.getAdapter()).getData().indexOf(module);
        assertTrue(module + " has no tile", position >= 0);
        tapRow(tiles, position);
        Activity screen = next(menu);
        assertEquals(module.getModuleClass(), screen.getClass());
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view under this one that shows the text. */
    static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under this one (itself included). */
    static <V extends View> V firstOf(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text on the newest dialog (or its nearest clickable parent). */
    static void tapDialogButton(String label) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label + " in: " + latestDialogText());
        }
        while (!view.hasOnClickListeners() && !(view instanceof QMUIDialogMenuItemView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position of a list. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The view of the row at the position of a list. */
    static View rowView(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** All text shown by the newest dialog. */
    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
