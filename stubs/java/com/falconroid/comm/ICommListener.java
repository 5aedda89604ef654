// Stand-in for the vendor device SDK's com.falconroid.comm.ICommListener (no device here): the
// listener P6S.SerialPort_P6S gives to CommPort.
package com.falconroid.comm;

public interface ICommListener {

    /** The port failed; message says why. */
    void onExceptionHappen(String message);

    /** size bytes arrived in buffer, starting at offset. */
    void onCommDataIn(byte[] buffer, int offset, int size);
}
