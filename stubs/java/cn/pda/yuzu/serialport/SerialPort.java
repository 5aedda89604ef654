// Stand-in for the vendor's serial-port class cn.pda.yuzu.serialport.SerialPort (no device and no
// native library here): only the members the vendor serial-port files call. No port can be opened,
// so the constructor throws IOException, which the callers catch before starting their threads.
package cn.pda.yuzu.serialport;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private final FileInputStream input;
    private final FileOutputStream output;

    /** Opens serial port number port at the given baud rate; always fails here. */
    public SerialPort(int port, int baudrate, int flags) throws IOException {
        throw new IOException("serial port " + port + " is not available: no serial driver on this device");
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    /** Switches the RFID module's power on; no instance exists without a port, so never reached. */
    public void rfid_poweron() {
    }

    /** Switches the RFID module's power off; no instance exists without a port, so never reached. */
    public void rfid_poweroff() {
    }
}
