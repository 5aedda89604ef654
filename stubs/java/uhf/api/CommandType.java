// Stand-in for the UHF protocol SDK's uhf.api.CommandType (no device here): the shared state the
// vendor serial-port files poll. LastCommand is the command last sent; CommandOK turns true when a
// reply arrives (com.example.z_android_sdk.UHFClient sets it) and false when a new command frame
// is built.
package uhf.api;

public final class CommandType {

    public static volatile boolean CommandOK = false;

    public static volatile byte LastCommand;

    private CommandType() {
    }
}
