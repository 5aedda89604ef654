// Stand-in for the scan engine SDK's Barcode2DWithSoft (no device here): only the members this app
// calls (com.alleza.basesdk.device.Pda_6070).
//
// No laser is fired. The codes "in front of the scanner" come from the system property
// pda.scan.codes, a comma-separated list such as -Dpda.scan.codes=6901234567892,ABC-1. Each scan()
// takes the next code of the list and posts ScanCallback.onScanComplete(0, length, UTF-8 bytes) on
// the main thread (a Handler on the main Looper). The property is read on every scan(); when its
// value changes, the list starts again from its first code. Once every code was taken, or when the
// property is unset or empty, scan() decodes nothing and no callback comes.
package com.zebra.adc.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

public class Barcode2DWithSoft {

    /** Name of the system property that lists the codes to scan. */
    public static final String CODES_PROPERTY = "pda.scan.codes";

    /** Receives each decoded code: its symbology type, its length in bytes and its bytes. */
    public interface ScanCallback {
        void onScanComplete(int type, int length, byte[] data);
    }

    private static Barcode2DWithSoft instance;

    private Handler mainHandler;
    private boolean open;
    private ScanCallback callback;
    private String lastSetting;
    private int nextIndex;
    private Runnable pendingResult;

    private Barcode2DWithSoft() {
    }

    public static synchronized Barcode2DWithSoft getInstance() {
        if (instance == null) {
            instance = new Barcode2DWithSoft();
        }
        return instance;
    }

    /** Opens the engine; without a Context it cannot be opened and false is returned. */
    public synchronized boolean open(Context context) {
        if (context == null) {
            return false;
        }
        open = true;
        return true;
    }

    public synchronized void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the next code of pda.scan.codes and posts it to the callback on the main thread.
     * Does nothing when the engine is not open, no callback is set, or no code is left.
     */
    public synchronized void scan() {
        if (!open || callback == null) {
            return;
        }
        String setting = System.getProperty(CODES_PROPERTY, "");
        if (!setting.equals(lastSetting)) {
            lastSetting = setting;
            nextIndex = 0;
        }
        String[] codes = setting.split(",");
        String code = null;
        while (nextIndex < codes.length && code == null) {
            String candidate = codes[nextIndex++].trim();
            if (!candidate.isEmpty()) {
                code = candidate;
            }
        }
        if (code == null) {
            return;
        }
        final ScanCallback target = callback;
        final byte[] data = code.getBytes(Charset.forName("UTF-8"));
        stopScan();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        pendingResult = new Runnable() {
            @Override
            public void run() {
                synchronized (Barcode2DWithSoft.this) {
                    if (pendingResult != this) {
                        return;
                    }
                    pendingResult = null;
                }
                target.onScanComplete(0, data.length, data);
            }
        };
        mainHandler.post(pendingResult);
    }

    /** Stops the scan under way: a code not yet handed to the callback is dropped. */
    public synchronized void stopScan() {
        if (pendingResult != null && mainHandler != null) {
            mainHandler.removeCallbacks(pendingResult);
            pendingResult = null;
        }
    }

    /** Closes the engine; scan() does nothing until open() is called again. */
    public synchronized void close() {
        stopScan();
        open = false;
        callback = null;
    }
}
