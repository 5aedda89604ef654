/*
 * Opens an RFCOMM socket to a device and reads text from a scale on its own thread. The
 * constructor only creates the socket; connecting happens in run(). After connecting, run()
 * appends each read to a buffer string, cuts out the newest piece ending in "kg" and passes it to
 * onSuccess, keeping any unfinished tail for later reads. The callback's onFail carries both
 * failures (code -1) and a successful link (code 1111 with the device name). cancel() closes the
 * socket, which makes the blocking read throw and ends the loop.
 */
package com.alleza.aiupda.util.blue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 和蓝牙的数据交互
 */
public class BlueThread extends Thread {
    String LOG = ">>>>>:蓝牙连接";
    /**
     * Null when socket creation failed; run, runPolling and cancel all check this before using it.
     */
    private final BluetoothSocket mmSocket;
    /**
     * Set by openStreams after connect; stays null if getInputStream threw.
     */
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    /**
     * Allocated once per read loop; each read returns at most 1024 bytes.
     */
    private byte[] mmBuffer; // mmBuffer store for the stream
    /**
     * onSuccess gets readings and onFail gets status codes; run() calls onFail(1111, ...) without
     * a null check.
     */
    private MvpCallBack<String> mCallBack;
    private final BluetoothDevice mmDevice;

    /**
     * Runs on the caller's thread and does no blocking I/O; a creation failure is reported through
     * sendError and leaves mmSocket null.
     */
    public BlueThread(BluetoothDevice device, MvpCallBack<String> callBack) {
        this.mCallBack = callBack;
        mmDevice = device;
        BluetoothSocket tmp = null;

        try {
            // 串口服务 (SPP) UUID
            tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        } catch (IOException e) {
            sendError("连接失败");

            SnbLog.e(LOG, "Socket's create() method failed");
        }
        // Assigned through tmp because a final field can be set only once, whether or not creation
        // succeeded.
        mmSocket = tmp;
    }

    /**
     * Unused variant of run(): waits 300 ms before each read and does not report the link.
     */
    public void runPolling() {
        // Nothing to do when the socket was never created; the constructor has already reported
        // the error.
        if (mmSocket == null) {
            return;
        }
        try {
            // Connect to the remote device through the socket. This call blocks
            // until it succeeds or throws an exception.
            mmSocket.connect();
            openStreams(mmSocket);
        } catch (IOException connectException) {
            // Unable to connect; close the socket and return.
            try {
                mmSocket.close();
            } catch (IOException closeException) {
                SnbLog.e(LOG, "Could not close the client socket");
            }
            // Only this path reports the failure; the caller learns of it through onFail(-1, ...).
            sendError("连接失败");
            return;
        }

        int numBytes; // bytes returned from read()
        mmBuffer = new byte[1024];
        SnbLog.e(LOG, ">>>>开始连接");
        String allStr = "";
        while (true) {
            try {
                // Each pass sleeps 300 ms before parsing, so a reading is reported up to 300 ms
                // after it arrives; an interrupt is caught and the loop continues.
                Thread.sleep(300);
                if (allStr.contains("kg")) {
                    SnbLog.e(">>>>>>开始解析");
                    // Only spaces and newlines are removed here; carriage returns and tabs stay in
                    // the buffer, unlike in run().
                    allStr = allStr.replace(" ", "");
                    allStr = allStr.replace("\n", "");
                    allStr = allStr.replace("kg", "kg<>");
                    allStr = allStr.trim();
                    String[] segments = allStr.split("<>");
                    String backData = "";
                    allStr = "";
                    for (int i = segments.length - 1; i >= 0; i--) {
                        if (segments[i].contains("kg")) {
                            backData = segments[i];
                            break;
                        } else {
                            // 保留最后一段未完整的数据
                            if (i == segments.length - 1) {
                                allStr = segments[i];
                            }
                        }
                    }
                    String[] pieces = backData.replace("g", "g<>").split("<>");
                    String reading = pieces[pieces.length - 1];
                    if (!reading.trim().isEmpty()) {

                        SnbLog.e(LOG, ">>>>>>>:连接" + reading);
                        if (mCallBack != null) {
                            mCallBack.onSuccess(reading);
                        }
                    }
                }

                numBytes = mmInStream.read(mmBuffer);
                // 读取秤的数据
                String readMessage =
                        new String(mmBuffer, 0, numBytes);
                SnbLog.e(">>>>>:" + readMessage);
                allStr += readMessage;
            } catch (IOException e) {
                SnbLog.d(LOG, "Input stream was disconnected");
                cancel();
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // Creating the socket failed, and the constructor has reported it.
        if (mmSocket == null) {
            return;
        }

        try {
            // Connect to the remote device through the socket. This call blocks
            // until it succeeds or throws an exception.
            mmSocket.connect();
            openStreams(mmSocket);
            // The link is reported through onFail with code 1111 and the device name, because
            // onSuccess carries readings; a code other than -1 makes PdaBleHelper treat it as
            // success.
            mCallBack.onFail(1111, mmDevice.getName());

        } catch (IOException connectException) {
            // Unable to connect; close the socket and return.
            try {
                mmSocket.close();

            } catch (IOException closeException) {
                SnbLog.e(LOG, "Could not close the client socket");
            }
            // The socket is closed before reporting, so a later cancel() only closes it again.
            sendError("连接失败");
            return;
        }

        int numBytes; // bytes returned from read()
        // Keep listening to the InputStream until an exception occurs.
        mmBuffer = new byte[1024];
        SnbLog.e(LOG, ">>>>开始连接");
        String allStr = "";
        while (true) {
            try {
                // Read from the InputStream.
                if (allStr.contains("kg")) {
                    allStr = allStr.replace(" ", "");
                    allStr = allStr.replace("\n", "");
                    allStr = allStr.replace("\r", "");
                    allStr = allStr.replace("\t", "");
                    allStr = allStr.replace("kg", "kg<>");
                    allStr = allStr.trim();
                    String[] segments = allStr.split("<>");
                    String backData = "";
                    // Cleared so everything before the chosen reading is dropped; only an
                    // unfinished last segment survives.
                    allStr = "";
                    for (int i = segments.length - 1; i >= 0; i--) {
                        if (segments[i].contains("kg")) {
                            backData = segments[i];
                            break;
                        } else {
                            // 保留最后一段未完整的数据
                            if (i == segments.length - 1) {
                                allStr = segments[i];
                            }
                        }
                    }
                    // Splitting after every 'g' drops text before an earlier 'g'. For example
                    // "ABCg+12.5kg" gives "ABCg" and "+12.5kg", and the last piece is used; split
                    // also discards the trailing empty string.
                    String[] pieces = backData.replace("g", "g<>").split("<>");
                    String reading = pieces[pieces.length - 1];
                    // If no segment held "kg", backData is empty and nothing is reported.
                    if (!reading.trim().isEmpty()) {

                        SnbLog.e(LOG, ">>>>>>>:连接{" + reading + "}");
                        if (mCallBack != null) {
                            mCallBack.onSuccess(reading);
                        }
                    }
                }

                numBytes = mmInStream.read(mmBuffer);
                // 读取秤的数据
                String readMessage =
                        new String(mmBuffer, 0, numBytes);
                SnbLog.e(">>>>>:" + readMessage);
                // Bytes are decoded with the platform default charset, so a multi-byte character
                // split across two reads can be garbled.
                allStr += readMessage;
            } catch (IOException e) {
                // A read error ends the thread, including one caused by cancel() closing the
                // socket, and closes the socket.
                SnbLog.d(LOG, "Input stream was disconnected");
                cancel();
                break;
            }
        }
    }

    // Closes the client socket and causes the thread to finish.
    public void cancel() {
        if (mmSocket == null) {
            return;
        }
        try {
            mmSocket.close();
        } catch (IOException e) {
            SnbLog.e(LOG, "Could not close the client socket");
        }
    }

    /**
     * Each stream is fetched in its own try block, so one failure leaves only that field null;
     * errors are logged but not sent to the callback.
     */
    public void openStreams(BluetoothSocket socket) {
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the input and output streams.
        try {
            tmpIn = socket.getInputStream();
        } catch (IOException e) {
            SnbLog.e(LOG, "Error occurred when creating input stream");
        }
        try {
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            SnbLog.e(LOG, "Error occurred when creating output stream");
        }

        mmInStream = tmpIn;
        mmOutStream = tmpOut;
    }

    /**
     * Code -1 marks a connection failure; does nothing when no callback was given.
     */
    private void sendError(String msg) {
        if (mCallBack != null) {
            mCallBack.onFail(-1, msg);
        }
    }
}
