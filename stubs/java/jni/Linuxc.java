// Stand-in for the vendor's native UART bridge jni.Linuxc (no device and no native library here):
// only the members the vendor serial-port files call. No port can be opened: openUart returns -1,
// which Common.UHF reads as "not opened", and the other calls fail the same way.
package jni;

public final class Linuxc {

    private Linuxc() {
    }

    /** Opens a UART by device name and returns its fd; -1 means not opened (always, here). */
    public static int openUart(String name) {
        return -1;
    }

    /** Sets baud rate, read timeout and minimum read length of an open UART; -1 for a bad fd. */
    public static int setUart(int fd, int baudrate, int timeout, int minLen) {
        return -1;
    }

    /** Closes an open UART; -1 for a bad fd. */
    public static int closeUart(int fd) {
        return -1;
    }

    /** Sends len chars of data (one byte value per char); -1 for a bad fd. */
    public static int sendMsgUartHex(int fd, String data, int len) {
        return -1;
    }

    /** What the UART received since the last call (one byte value per char); null for a bad fd. */
    public static String receiveMsgUartHex(int fd) {
        return null;
    }
}
