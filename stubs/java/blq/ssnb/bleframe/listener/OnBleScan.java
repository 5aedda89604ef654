// Stand-in for the maker's unpublished blq.ssnb bleframe library: only the members this app calls.
package blq.ssnb.bleframe.listener;

import android.bluetooth.BluetoothDevice;

/** Events of a device scan. */
public interface OnBleScan {

    /** A device was found. */
    void onScanResult(BluetoothDevice device);

    /** The scan's time limit ran out. */
    void onScanTimeOut();

    /** The scan failed; {@code type} tells what failed. */
    void onError(int type, String msg);
}
