// Stand-in for the maker's unpublished blq.ssnb bleframe library: only the members this app calls.
package blq.ssnb.bleframe.listener;

/** Bluetooth adapter state changes (BluetoothAdapter.STATE_*). */
public interface OnBluetoothStateChange {

    /** STATE_OFF */
    void onOff();

    /** STATE_TURNING_OFF */
    void onTurningOff();

    /** STATE_ON */
    void onOn();

    /** STATE_TURNING_ON */
    void onTurningOn();
}
