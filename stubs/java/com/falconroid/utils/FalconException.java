// Stand-in for the vendor device SDK's com.falconroid.utils.FalconException (no device here):
// the error the serial-port calls of com.falconroid.comm.CommPort throw.
package com.falconroid.utils;

public class FalconException extends Exception {

    private static final long serialVersionUID = 1L;

    public FalconException(String message) {
        super(message);
    }
}
