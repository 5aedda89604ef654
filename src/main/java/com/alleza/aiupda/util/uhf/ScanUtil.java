package com.alleza.aiupda.util.uhf;

import android.content.Context;
import android.content.Intent;

/**
 * Switches the barcode scanner off or on for a hardware key (by key code, e.g. "134"), so the key
 * can be used to start UHF reading instead. The device's scan service takes the setting as a
 * broadcast.
 */
public class ScanUtil {
    /**
     * Broadcast the scan service listens to for key settings.
     */
    public static final String ACTION_SCAN_KEY_SETTING = "com.android.server.scannerservice.keysetting";
    public static final String EXTRA_KEY_CODE = "keycode";
    public static final String EXTRA_ENABLE = "enable";

    private static ScanUtil sInstance;

    private final Context mContext;

    private ScanUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScanUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScanUtil(context);
        }
        return sInstance;
    }

    public void enableScanKey(String keyCode) {
        sendKeySetting(keyCode, true);
    }

    public void disableScanKey(String keyCode) {
        sendKeySetting(keyCode, false);
    }

    private void sendKeySetting(String keyCode, boolean enable) {
        Intent intent = new Intent(ACTION_SCAN_KEY_SETTING);
        intent.putExtra(EXTRA_KEY_CODE, keyCode);
        intent.putExtra(EXTRA_ENABLE, enable);
        mContext.sendBroadcast(intent);
    }
}
