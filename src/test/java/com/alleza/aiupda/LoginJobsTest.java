package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.globale.PDAManager;
import com.alleza.aiupda.modules.MainActivityV2;
import com.alleza.aiupda.modules.login.LoginActivity;
import com.alleza.basesdk.device.Pda_Phone;

import org.junit.Test;

import java.util.Arrays;

/** Login jobs: account and token login, device choice, main menu. */
public class LoginJobsTest extends AppTestBase {

    @Test
    public void accountLoginReachesMenuAndWrongPasswordShowsServerMessage() throws Exception {
        Activity login = LauncherTest.startFromLauncher();
        ((EditText) login.findViewById(R.id.edit_account)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_password)).setText("wrong");
        login.findViewById(R.id.tv_login_btn).performClick();
        waitUntil("the refusal", () -> latestDialogText().contains("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());

        MainActivityV2 menu = login(login, "admin", "123456", false);
        assertEquals("管理员", ((TextView) menu.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(login.isFinishing());
        // a login that is not remembered leaves no password on the device
        try (Cursor user = endedDatabase().query("select account, password from UserEntity")) {
            assertTrue(user.moveToFirst());
            assertEquals("admin", user.getString(0));
            assertNull(user.getString(1));
        }
    }

    @Test
    public void rememberedLoginLogsInByTokenOnNextStart() throws Exception {
        login(LauncherTest.startFromLauncher(), "worker", "654321", true);
        waitUntil("the stored login", () -> server.state().tokens.size() == 1);

        restartProcess();
        Activity screen = LauncherTest.startFromLauncher();
        Activity menu = screen instanceof LoginActivity ? next(screen) : screen;
        assertEquals(MainActivityV2.class, menu.getClass());
        assertEquals("操作员", ((TextView) menu.findViewById(R.id.tv_user_name)).getText().toString());

        // the same after an upgrade from database version 7, whose users lack the later modules
        SupportSQLiteDatabase database = endedDatabase();
        for (String column : new String[]{"yunLongAuthorize", "afterSaleOutbound", "bigLinkBind", "factoryPackingDeliver",
                "codeInspection", "uhfProductQuery", "uhfFactoryPacking", "uhfFactoryPackingMixed", "uhfRebind"}) {
            database.execSQL("alter table UserEntity drop column " + column);
        }
        database.setVersion(7);
        restartProcess();
        screen = LauncherTest.startFromLauncher();
        assertEquals(MainActivityV2.class, (screen instanceof LoginActivity ? next(screen) : screen).getClass());
    }

    /** Ends the process, with all that it wrote, and returns its database. */
    private static SupportSQLiteDatabase endedDatabase() throws Exception {
        PdaDatabase database = PdaDatabase.getSingleton();
        endProcess();
        return database.getOpenHelper().getWritableDatabase();
    }

    @Test
    public void deviceChosenOnLoginScreenIsUsedOnNextStart() throws Exception {
        Activity login = LauncherTest.startFromLauncher();
        chooseDevice(login, 5);

        restartProcess();
        Activity again = LauncherTest.startFromLauncher();
        assertTrue(PDAManager.getInstance().getSelectBean(again) instanceof Pda_Phone);
        assertEquals(new Pda_Phone().getName(), ((TextView) again.findViewById(R.id.tv_pda_type_btn)).getText().toString());
    }

    @Test
    public void menuShowsPermittedModulesOpensOneAndChecksForUpdate() throws Exception {
        server.state().appVersion.versionCode = 84;
        MainActivityV2 menu = login(LauncherTest.startFromLauncher(), "worker", "654321", false);
        RecyclerView modules = menu.findViewById(R.id.rv_content_list);
        Module[] shown = new Module[modules.getAdapter().getItemCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((com.alleza.aiupda.adapter.MainModuleAdapter) modules.getAdapter()).getItem(i);
        }
        assertEquals(Arrays.asList(Module.PRODUCT_BIND, Module.AUTHORIZE, Module.PACKAGE_WEIGH, Module.CODE_SCAN, Module.PACKAGE_QUERY),
                Arrays.asList(shown));

        waitUntil("the update dialog", () -> latestDialogText().contains("新版本发布"));

        tapRow(modules, 3);
        assertEquals(Module.CODE_SCAN.getModuleClass().getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
