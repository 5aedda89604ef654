package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alleza.aiupda.modules.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The app starts from its manifest's launcher, through the real PdaApplication. */
public class LauncherTest extends AppTestBase {

    /** Starts the launcher activity and follows each activity it starts; returns the last one. */
    static Activity startFromLauncher() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("manifest has a launcher", intent);
        Activity activity = start(intent);
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launcherEndsOnLoginScreen() throws Exception {
        Activity screen = startFromLauncher();
        System.out.println("Screen reached: " + screen.getClass().getName());
        assertEquals(LoginActivity.class, screen.getClass());
    }

    @Test
    public void loginWithEmptyAccountShowsAccountError() throws Exception {
        Activity login = startFromLauncher();
        login.findViewById(R.id.tv_login_btn).performClick();
        EditText account = login.findViewById(R.id.edit_account);
        assertEquals("请输入账号", String.valueOf(account.getError()));
    }
}
