/*
 * Runs each settings job, reached from the main menu's gear on a logged-in session, against the
 * stub server: a row of the settings list is tapped, the screen or dialog it opens is driven, and
 * the outcome is checked on screen and in the server state. Dialog checks go through dialogOf,
 * which accepts only a showing dialog that belongs to the given activity. A pause lets the click
 * guard pass between repeated taps. Two tests restart the app process, one runs a second stub
 * server chosen through a hidden code, and the last delivers an NFC tag to the settings screen.
 */
package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alleza.aiupda.modules.MainActivityV2;
import com.alleza.aiupda.modules.login.LoginActivity;
import com.alleza.aiupda.modules.other.ModifyPasswordActivity;
import com.alleza.aiupda.modules.other.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.PdaServer;

/** Settings jobs (gear of the main menu): password, update check, log out, server switch, help, NFC tag. */
public class SettingsJobsTest extends AppTestBase {

    /** Rows of the settings list, in the order SettingActivity adds them. */
    private static final int ROW_HELP = 1, ROW_PASSWORD = 2, ROW_UPDATE = 3, ROW_EXIT = 4;

    /**
     * Taps the gear and returns the activity it started, cast to SettingActivity; the cast throws
     * if the gear starts anything else.
     */
    private static SettingActivity openSettings(MainActivityV2 menu) throws Exception {
        menu.findViewById(R.id.img_setting_btn).performClick();
        return (SettingActivity) next(menu);
    }

    private static void tapSetting(Activity settings, int row) {
        tapRow(settings.findViewById(R.id.rv_content_list), row);
    }

    /** Lets the clock pass the app's 500 ms guard against repeated clicks. */
    private static void pause() {
        // 600 ms leaves a margin over that guard; idling also runs any delayed main-looper work
        // that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The activity a dialog was built on. */
    private static Activity owner(Dialog dialog) {
        // A dialog's context can be a wrapper around its activity, so the chain of base contexts
        // is followed until an Activity turns up; if the chain ends on a null base the result is
        // null, and on any other context the cast throws.
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static boolean dialogOf(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The owner check keeps a dialog on another open screen, such as the menu's update dialog,
        // from counting as the settings screen's dialog.
        return dialog != null && dialog.isShowing() && owner(dialog) == activity && latestDialogText().contains(text);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so the equals checks inside
        // waitUntil never get a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordLogsOutAndOnlyTheNewPasswordWorksAfterwards() throws Exception {
        SettingActivity settings = openSettings(loginAsAdmin());
        tapSetting(settings, ROW_PASSWORD);
        // The request is peeked rather than taken, so the same intent can be handed back with the
        // result code later.
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity form = next(settings);
        assertEquals(ModifyPasswordActivity.class, form.getClass());

        EditText oldPassword = form.findViewById(R.id.input_old_password);
        EditText newPassword = form.findViewById(R.id.input_new_password);
        EditText confirm = form.findViewById(R.id.input_confirm_password);
        oldPassword.setText("123456");
        // The new password ends in a space and the server is expected to store it without that
        // space; the mismatched confirmation is flagged first.
        newPassword.setText("abc789 ");
        confirm.setText("abc788");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次密码输入不一致", String.valueOf(confirm.getError()));

        // The pause lets the second submit fall outside the click guard.
        pause();
        confirm.setText("abc789 ");
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil("the new password, as checked, on the server", () -> "abc789".equals(server.state().user("admin").password));
        Activity login = next(form);
        assertEquals(LoginActivity.class, login.getClass());
        // The form finishes with result code 1001 and opens the login screen; passing that result
        // back to settings makes the settings screen finish too.
        assertEquals(1001, shadowOf(form).getResultCode());
        shadowOf(settings).receiveResult(request, 1001, null);
        assertTrue(settings.isFinishing());

        ((EditText) login.findViewById(R.id.edit_account)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.tv_login_btn).performClick();
        // The old password is refused with a dialog and no screen is started; the login that
        // follows succeeds with the new password.
        waitUntil("the refusal of the old password", () -> latestDialogText().contains("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        login(login, "admin", "abc789", false);
    }

    @Test
    public void passwordFormFlagsEmptyFieldsAndStaysWhenTheServerRefusesTheOldPassword() throws Exception {
        SettingActivity settings = openSettings(loginAsAdmin());
        tapSetting(settings, ROW_PASSWORD);
        Activity form = next(settings);
        // An empty submit flags all three fields at once.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入旧密码", String.valueOf(((EditText) form.findViewById(R.id.input_old_password)).getError()));
        assertEquals("请输入新密码", String.valueOf(((EditText) form.findViewById(R.id.input_new_password)).getError()));
        assertEquals("请再次输入新密码", String.valueOf(((EditText) form.findViewById(R.id.input_confirm_password)).getError()));

        pause();
        ((EditText) form.findViewById(R.id.input_old_password)).setText("111111");
        ((EditText) form.findViewById(R.id.input_new_password)).setText("abc789");
        ((EditText) form.findViewById(R.id.input_confirm_password)).setText("abc789");
        form.findViewById(R.id.btn_submit).performClick();
        // With a wrong old password, the server's refusal is shown on the form itself.
        waitUntil("the server's refusal", () -> dialogOf(form, "原密码错误"));
        // Idling for 3 s gives any delayed close or navigation time to run before the checks that
        // the form stays open and the password is unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("123456", server.state().user("admin").password);
    }

    @Test
    public void checkForUpdateShowsUpToDateOrTheServersUpdate() throws Exception {
        SettingActivity settings = openSettings(loginAsAdmin());
        tapSetting(settings, ROW_UPDATE);
        // With the server's default version, the check ends in a toast.
        waitUntil("the up-to-date tip", () -> toast().equals("当前已是最新版本"));

        // Raising the server's version code to 84 makes the next check offer an update.
        server.state().appVersion.versionCode = 84;
        pause();
        tapSetting(settings, ROW_UPDATE);
        waitUntil("the update dialog", () -> dialogOf(settings, "新版本发布"));
        assertTrue(latestDialogText().contains(server.state().appVersion.content));
        assertTrue(latestDialogText().contains("暂不更新"));
        // Choosing to update opens the server's update URL with ACTION_VIEW.
        tapDialogButton("去更新");
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.state().appVersion.updateUrl, download.getDataString());
    }

    @Test
    public void aPostponedVersionStillShowsAForcedUpdateWhichCannotBePostponed() throws Exception {
        // The postponed version is saved with commit so it is written before the login below; with
        // forceBelow at 84 the update must still appear, on the menu and again in settings, with
        // no postpone button.
        ApplicationProvider.getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putString("stopUpdate", "4.2.33").commit();
        server.state().appVersion.versionCode = 84;
        server.state().appVersion.forceBelow = 84;
        MainActivityV2 menu = loginAsAdmin();
        waitUntil("the menu's forced update dialog", () -> dialogOf(menu, "新版本发布"));
        SettingActivity settings = openSettings(menu);
        tapSetting(settings, ROW_UPDATE);
        waitUntil("the forced update dialog", () -> dialogOf(settings, "新版本发布"));
        assertTrue(latestDialogText().contains("去更新"));
        assertFalse(latestDialogText().contains("暂不更新"));
    }

    @Test
    public void logOutClosesMenuAndNextStartStaysOnLoginScreen() throws Exception {
        MainActivityV2 menu = login(LauncherTest.startFromLauncher(), "admin", "123456", true);
        SettingActivity settings = openSettings(menu);
        tapSetting(settings, ROW_EXIT);
        assertTrue(latestDialogText().contains("是否退出登录"));
        tapDialogButton("退出");
        assertEquals(LoginActivity.class, next(settings).getClass());
        assertTrue(settings.isFinishing());
        // The menu closes after the settings screen does, so the test waits for it.
        waitUntil("the menu to close", menu::isFinishing);

        // After a restart, the launcher opens the login screen with the remembered login ticked,
        // but shows no login progress dialog and starts no other screen.
        restartProcess();
        Activity screen = LauncherTest.startFromLauncher();
        assertEquals(LoginActivity.class, screen.getClass());
        CheckBox remember = screen.findViewById(R.id.cb_remember_password);
        waitUntil("the remembered login", remember::isChecked);
        assertFalse("no automatic login", dialogOf(screen, "正在登录"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void hiddenCodeSwitchesToTheTestServerAndBack() throws Exception {
        // A second stub server serves the test host; pda.hosts points each host name at its own
        // local server, and the current tokens are copied so the logged-in session is accepted
        // there.
        PdaServer testServer = PdaServer.start(0);
        try {
            System.setProperty("pda.hosts", "api.service.example=127.0.0.1:" + server.port()
                    + ",api-test.service.example=127.0.0.1:" + testServer.port());
            SettingActivity settings = openSettings(loginAsAdmin());
            testServer.state().tokens.putAll(server.state().tokens);
            // Only the test server reports version 84, so the update dialog proves requests now go
            // to it, and the later up-to-date toast proves they have switched back.
            testServer.state().appVersion.versionCode = 84;

            switchServer(settings, "dev:T");
            assertEquals("当前请求前缀:http://api-test.service.example:80", toast());
            tapSetting(settings, ROW_UPDATE);
            waitUntil("the test server's update", () -> dialogOf(settings, "新版本发布"));
            tapDialogButton("暂不更新");

            switchServer(settings, "dev:R");
            assertEquals("当前请求前缀:http://api.service.example:80", toast());
            pause();
            tapSetting(settings, ROW_UPDATE);
            waitUntil("the production server's answer", () -> toast().equals("当前已是最新版本"));
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it
            // running.
            testServer.stop();
        }
    }

    /** Taps the tool bar's right button until the code dialog opens (the 11th tap), then enters the code. */
    private static void switchServer(Activity settings, String code) {
        View right = settings.findViewById(R.id.tv_navigation_right_btn);
        // Kept to prove that the first ten taps open no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 10; i++) {
            right.performClick();
        }
        assertSame("no dialog before the 11th tap", before, ShadowDialog.getLatestDialog());
        right.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The input is the QMUI dialog's edit field, found by the library's own id.
        EditText input = dialog.findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_input);
        assertEquals("请输入神秘代码", String.valueOf(input.getHint()));
        input.setText(code);
        tapDialogButton("确定");
    }

    @Test
    public void moduleHelpOpensItsPageInTheBrowser() throws Exception {
        SettingActivity settings = openSettings(loginAsAdmin());
        tapSetting(settings, ROW_HELP);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://docs.vendor.example:8071/phone/version.html", page.getDataString());
    }

    @Test
    public void nfcTagTextIsShownByTheRunningSettingsScreen() throws Exception {
        // The manifest must route a plain-text NDEF tag to SettingActivity alone, and singleTop
        // makes a tag read while that screen is on top arrive as a new intent on the running
        // instance.
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain");
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(tag, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(1, found.size());
        assertEquals(SettingActivity.class.getName(), found.get(0).activityInfo.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, found.get(0).activityInfo.launchMode);

        MainActivityV2 menu = loginAsAdmin();
        menu.findViewById(R.id.img_setting_btn).performClick();
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        // Of the two text records, only the first one's text appears in the toast.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("zh", "货架A-01"),
                NdefRecord.createTextRecord("en", "second"));
        tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message});
        settings.newIntent(tag);
        assertEquals("RFID标签内容：货架A-01", toast());
    }
}
