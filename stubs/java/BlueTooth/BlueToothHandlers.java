// Stand-in for the vendor's BLE reader link BlueTooth.BlueToothHandlers (no device here): only the
// members com.example.z_android_sdk.Reader calls. No BLE reader can be reached: LoadBle returns
// false and writeRXCharacteristic throws IllegalStateException, which Reader.UHF_CMD catches and
// reports as a failed command.
package BlueTooth;

import android.content.Context;

public class BlueToothHandlers {

    /** Answer to the last command: null while none came, then true (ok) or false (error). */
    public static volatile Boolean isRecvCmd;

    /** Context the link works in. */
    public Context _handle;

    /** True while a multi-tag read runs, so incoming frames are tags and not command answers. */
    public boolean isMuiltTags;

    private boolean connected;

    /** Looks for the BLE reader and connects to it; false, as none can be reached here. */
    public boolean LoadBle(Context context) {
        _handle = context;
        connected = false;
        return connected;
    }

    /** Writes a command frame to the reader; fails when no reader is connected. */
    public void writeRXCharacteristic(byte[] data) {
        if (!connected) {
            throw new IllegalStateException("no BLE reader is connected");
        }
    }

    /**
     * Waits up to about 450 ms (30 polls of 15 ms) for the answer to the command just written;
     * true only for an ok answer.
     */
    public Boolean RecvHandle() {
        for (int i = 0; i < 30 && isRecvCmd == null; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return Boolean.TRUE.equals(isRecvCmd);
    }

    /** Starts the keep-alive to the reader; without a connected reader there is none to run. */
    public void HeaerThread_start() {
    }

    /** Stops the keep-alive to the reader; without a connected reader none runs. */
    public void HeaerThread_stop() {
    }
}
