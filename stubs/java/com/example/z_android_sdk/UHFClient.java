// Stand-in for the vendor SDK's com.example.z_android_sdk.UHFClient (no device here): only the
// members the vendor serial-port files call. getInstance() sets up the static mUHF, which builds
// command frames (command) and takes in what a port received (mReceiveThread.UHF_DataIn).
// The frames are laid out as [length][command][parameter bytes], not in any reader's wire format:
// no reader is reachable here to read them.
package com.example.z_android_sdk;

import uhf.api.CommandType;
import uhf.api.MultiLableCallBack;
import uhf.api.Multi_query_epc;

public class UHFClient {

    /** The one client, set by getInstance(). */
    public static volatile UHFClient mUHF;

    /** Parameter of the command last handed to the transport (com.example.z_android_sdk.Reader). */
    public volatile Object mObject;

    /** Takes in the bytes the serial-port classes receive. */
    public final Receiver mReceiveThread = new Receiver();

    private UHFClient() {
    }

    public static synchronized UHFClient getInstance() {
        if (mUHF == null) {
            mUHF = new UHFClient();
        }
        return mUHF;
    }

    /**
     * Builds the frame for command with its parameter: a byte[] parameter is sent as is, a
     * Multi_query_epc as its query_total in two bytes (high first), null as nothing. The result's
     * first byte is the frame length and the frame follows. Building a frame clears
     * CommandType.CommandOK, so the answer to this command can be waited for.
     */
    public byte[] command(byte command, Object parameter) {
        byte[] payload;
        if (parameter == null) {
            payload = new byte[0];
        } else if (parameter instanceof byte[]) {
            payload = (byte[]) parameter;
        } else if (parameter instanceof Multi_query_epc) {
            int total = ((Multi_query_epc) parameter).query_total;
            payload = new byte[] {(byte) (total >> 8), (byte) total};
        } else {
            throw new IllegalArgumentException("no frame layout for a " + parameter.getClass().getName());
        }
        int length = 1 + payload.length;
        if (length > Byte.MAX_VALUE) {
            throw new IllegalArgumentException("frame too long: " + length + " bytes");
        }
        byte[] frame = new byte[1 + length];
        frame[0] = (byte) length;
        frame[1] = command;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        CommandType.CommandOK = false;
        return frame;
    }

    /** Receives what the ports read; any bytes received count as the answer to the last command. */
    public static class Receiver {

        /** Device type the received data comes from. */
        public volatile int DevType;

        private MultiLableCallBack callback;
        private byte[] lastData = new byte[0];

        /** Callback for multi-tag reads. */
        public synchronized void setCallfuc(MultiLableCallBack callback) {
            this.callback = callback;
        }

        /** Takes in bytes a port received: keeps a copy and marks the last command as answered. */
        public void UHF_DataIn(byte[] data) {
            if (data == null || data.length == 0) {
                return;
            }
            synchronized (this) {
                lastData = data.clone();
            }
            CommandType.CommandOK = true;
        }
    }
}
