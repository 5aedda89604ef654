/*
 * Checks that the scanner device chosen on the login screen delivers codes to the code-scan
 * module. Each test picks a device row, logs in as admin and opens the module from the menu. It
 * sets the codes a scanner should read through system properties, then checks the count label and
 * the first row. The camera test stops the screen after one decode; the scan-engine test opens,
 * scans and destroys the screen twice.
 */
package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alleza.aiupda.adapter.ScanCodeAdapter;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.modules.CodeScanActivity;
import com.alleza.aiupda.modules.MainActivityV2;
import com.alleza.basesdk.ScanFragment;

import org.junit.After;
import org.junit.Test;

/** Scanner devices chosen on the login screen, scanning into the code-scan module. */
public class DevicesTest extends AppTestBase {

    /**
     * Row positions in the login screen's device list, which chooseDevice expects to hold six
     * rows.
     */
    private static final int P6070 = 2, PHONE = 5;
    private static final String CODE = "6901234567892";

    @After
    public void clearScanner() {
        // Cleared after every test, so that codes set by one test are not read in the next.
        System.clearProperty("pda.camera.code");
        System.clearProperty("pda.scan.codes");
    }

    /** Chooses the device on the login screen and logs in. */
    private static MainActivityV2 menuWith(int device) throws Exception {
        Activity login = LauncherTest.startFromLauncher();
        chooseDevice(login, device);
        return login(login, "admin", "123456", false);
    }

    /**
     * Count label, a space, then the first row's code, e.g. "数量:1 6901234567892"; an empty list
     * leaves only the label and a trailing space.
     */
    private static String shownCodes(Activity screen) {
        ScanCodeAdapter codes = (ScanCodeAdapter) ((RecyclerView) screen.findViewById(R.id.rv_code_content)).getAdapter();
        return ((TextView) screen.findViewById(R.id.tv_code_count)).getText() + " "
                + (codes.getData().isEmpty() ? "" : codes.getItem(0).getCode());
    }

    @Test
    public void phoneCameraScanReachesTheScreenAndTheCameraClosesWithTheScreen() throws Exception {
        CodeScanActivity screen = (CodeScanActivity) openModule(menuWith(PHONE), Module.CODE_SCAN);
        System.setProperty("pda.camera.code", CODE);
        screen.findViewById(R.id.tv_scan_btn).performClick();
        waitUntil("the camera view", () -> screen.getSupportFragmentManager().findFragmentById(R.id.phone_scan_fragment) instanceof ScanFragment);
        waitUntil("the decoded code", () -> shownCodes(screen).equals("数量:1 " + CODE));
        // the user leaves at once; the camera, were it still open, would see the next code
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        System.setProperty("pda.camera.code", "6901234567893");
        Thread.sleep(1000); // past the 400 ms pause after a decode
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1 only if the stopped screen's camera did not decode the new code.
        assertEquals("数量:1 " + CODE, shownCodes(screen));
    }

    @Test
    public void p6070ScanKeyReadsTheScanEngineOnEachScreenOpened() throws Exception {
        MainActivityV2 menu = menuWith(P6070);
        // Two codes, one for each pass of the loop below, so each newly opened screen should show
        // exactly one.
        System.setProperty("pda.scan.codes", CODE + "," + CODE);
        for (int opened = 1; opened <= 2; opened++) {
            Activity screen = openModule(menu, Module.CODE_SCAN);
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 280));
            waitUntil("the scanned code on screen " + opened, () -> shownCodes(screen).equals("数量:1 " + CODE));
            // back to the menu: the screen closes, and the scan engine with it
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
            // Destroying the screen before the next pass lets the second opening check that the
            // scan engine works again.
            instrumentation.callActivityOnDestroy(screen);
        }
    }
}
