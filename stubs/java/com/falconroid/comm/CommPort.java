// Stand-in for the vendor device SDK's com.falconroid.comm.CommPort (no device here): only the
// members P6S.SerialPort_P6S calls. No serial port can be opened: doActionOpen and doActionSend
// throw FalconException, which the caller catches; so no data ever reaches the listeners.
package com.falconroid.comm;

import com.falconroid.utils.FalconException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommPort {

    private static CommPort instance;

    /** Device name of the serial port to open; null means the port number given to doActionOpen. */
    public String ComName;

    private final List<ICommListener> listeners = new ArrayList<>();

    private CommPort() {
    }

    public static synchronized CommPort getInstance() {
        if (instance == null) {
            instance = new CommPort();
        }
        return instance;
    }

    /** Adds a listener told of incoming data and port errors. */
    public synchronized void addListener(ICommListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Opens ComName at the given baud rate; always fails here. */
    public void doActionOpen(int port, int baudrate) throws FalconException {
        String name = ComName != null ? ComName : String.valueOf(port);
        throw new FalconException("serial port " + name + " is not available on this device");
    }

    /** Closes the port; none is ever open, so there is nothing to close. */
    public void doActionClose() {
    }

    /** Sends data on the open port; fails as none is open. */
    public void doActionSend(byte[] data) throws FalconException, IOException {
        throw new FalconException("serial port is not open");
    }
}
