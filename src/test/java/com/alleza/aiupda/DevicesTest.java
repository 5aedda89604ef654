package com.alleza.aiupda;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleza.aiupda.adapter.MainModuleAdapter;
import com.alleza.aiupda.adapter.ScanCodeAdapter;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.modules.CodeScanActivity;
import com.alleza.aiupda.modules.MainActivityV2;
import com.alleza.basesdk.ScanFragment;

import org.junit.After;
import org.junit.Test;

/** Scanner devices chosen on the login screen, scanning into the code-scan module. */
public class DevicesTest extends AppTestBase {

    private static final int P6070 = 2, PHONE = 5;
    private static final String CODE = "6901234567892";

    @After
    public void clearScanner() {
        System.clearProperty("pda.camera.code");
        System.clearProperty("pda.scan.codes");
    }

    /** Chooses the device on the login screen, logs in and opens the code-scan tile. */
    private static CodeScanActivity codeScanWith(int device) throws Exception {
        FragmentActivity login = (FragmentActivity) LauncherTest.startFromLauncher();
        login.findViewById(R.id.tv_pda_type_btn).performClick();
        waitUntil("the device list", () -> login.getSupportFragmentManager().findFragmentByTag("pda_select") != null);
        DialogFragment list = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("pda_select");
        tapRow(list.getDialog().findViewById(R.id.rv_content_list), device);

        MainActivityV2 menu = login(login, "admin", "123456", false);
        RecyclerView modules = menu.findViewById(R.id.rv_content_list);
        MainModuleAdapter adapter = (MainModuleAdapter) modules.getAdapter();
        int tile = 0;
        while (adapter.getItem(tile) != Module.CODE_SCAN) {
            tile++;
        }
        tapRow(modules, tile);
        return (CodeScanActivity) next(menu);
    }

    private static String shownCodes(Activity screen) {
        ScanCodeAdapter codes = (ScanCodeAdapter) ((RecyclerView) screen.findViewById(R.id.rv_code_content)).getAdapter();
        return ((TextView) screen.findViewById(R.id.tv_code_count)).getText() + " "
                + (codes.getData().isEmpty() ? "" : codes.getItem(0).getCode());
    }

    @Test
    public void phoneCameraScanReachesTheScreen() throws Exception {
        CodeScanActivity screen = codeScanWith(PHONE);
        System.setProperty("pda.camera.code", CODE);
        screen.findViewById(R.id.tv_scan_btn).performClick();
        waitUntil("the camera view", () -> screen.getSupportFragmentManager().findFragmentById(R.id.phone_scan_fragment) instanceof ScanFragment);
        waitUntil("the decoded code", () -> shownCodes(screen).equals("数量:1 " + CODE));
    }

    @Test
    public void p6070ScanKeyReadsTheScanEngine() throws Exception {
        CodeScanActivity screen = codeScanWith(P6070);
        System.setProperty("pda.scan.codes", CODE);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 280));
        waitUntil("the scanned code", () -> shownCodes(screen).equals("数量:1 " + CODE));
    }
}
