// Stand-in for the maker's unpublished blq.ssnb bleframe library: only the members this app calls.
package blq.ssnb.bleframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

/**
 * App-wide access to the device's Bluetooth adapter. {@link #init(Application)} once, then use
 * {@link #singleton()}. Every call is safe on a device without Bluetooth.
 */
@SuppressLint("MissingPermission")
public final class SnbBluetoothManager {

    private static volatile SnbBluetoothManager sSingleton;

    private final Application mApplication;

    private SnbBluetoothManager(Application application) {
        mApplication = application;
    }

    public static void init(Application application) {
        synchronized (SnbBluetoothManager.class) {
            if (sSingleton == null || sSingleton.mApplication != application) {
                sSingleton = new SnbBluetoothManager(application);
            }
        }
    }

    /** @throws IllegalStateException if init was not called */
    public static SnbBluetoothManager singleton() {
        SnbBluetoothManager manager = sSingleton;
        if (manager == null) {
            throw new IllegalStateException("SnbBluetoothManager.init(Application) has not been called");
        }
        return manager;
    }

    /** The device's adapter, or null without Bluetooth. */
    private BluetoothAdapter adapter() {
        BluetoothManager manager =
                (BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    /** Whether the device has Bluetooth. */
    public boolean isSupport() {
        return adapter() != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on; the answer comes to the activity's onActivityResult. */
    public void openBluetoothForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /**
     * Starts classic discovery; found devices arrive as BluetoothDevice.ACTION_FOUND broadcasts.
     *
     * @return false if discovery could not start
     */
    public boolean startDiscover() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.cancelDiscovery();
    }

    public boolean isDiscovering() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isDiscovering();
    }
}
