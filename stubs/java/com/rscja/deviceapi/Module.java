// Stand-in for the vendor device SDK's com.rscja.deviceapi.Module (no device here): only the
// members the vendor serial-port files call. No serial port can be opened: openSerail throws
// IllegalStateException, which DrateZo.SerialPort_P6070 catches before starting its thread.
package com.rscja.deviceapi;

public class Module {

    private static Module instance;

    private Module() {
    }

    public static synchronized Module getInstance() {
        if (instance == null) {
            instance = new Module();
        }
        return instance;
    }

    /** Opens the module's serial port; always fails here. */
    public boolean openSerail(String path, int baudrate, int dataBits, int stopBits, int parity) {
        throw new IllegalStateException("serial port " + path + " is not available on this device");
    }

    /** Closes the serial port; false, as none is open. */
    public boolean closeSerail() {
        return false;
    }

    /** Bytes received since the last call; fails as no port is open. */
    public byte[] receiveEx() {
        throw new IllegalStateException("serial port is not open");
    }

    /** Sends data and reads the answer into answer; fails as no port is open. */
    public int sendAndReceive(byte[] data, byte[] answer) {
        throw new IllegalStateException("serial port is not open");
    }
}
