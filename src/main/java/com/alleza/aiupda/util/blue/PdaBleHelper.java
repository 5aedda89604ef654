/*
 * Connects an Activity to classic Bluetooth discovery and the BlueThread scale reader. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, forwards adapter state changes, and
 * devices whose names contain "YaoHua" or "HoLi01", to the BleBalanceCallBack. startScan runs
 * discovery under a 60-second timer that reports a timeout. connect replaces any running
 * BlueThread and turns its callbacks into Handler messages on the activity's main looper, so
 * listener methods run on the main thread and weights not matching the expected pattern are
 * dropped.
 */
package com.alleza.aiupda.util.blue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import blq.ssnb.bleframe.SnbBluetoothManager;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbCountDownTimer;
import blq.ssnb.snbutil.SnbLog;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class PdaBleHelper {
    /**
     * Held weakly, so onCreate and onDestroy skip the receiver calls once the activity has been
     * collected.
     */
    protected WeakReference<Activity> mActivityWeakReference;
    private SnbBluetoothManager mSnbBluetoothManager;
    /**
     * Null until the first startScan; replaced on each new scan.
     */
    private SnbCountDownTimer bleScanTimer = null;
    /**
     * May be null at any time; every dispatch checks it first.
     */
    private BleBalanceCallBack mBleBalanceCallBack;
    private BroadcastReceiver mReceiver;
    /**
     * The latest reader thread; connect cancels it before replacing it, and disconnect does not
     * clear it.
     */
    private BlueThread mBlueThread;

    public PdaBleHelper(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
        // The handler is bound to the activity's main looper because BlueThread calls back from
        // its own thread. The what codes are 1 for weight, 2 for link failure and 3 for link
        // success.
        mHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    String backData = (String) msg.obj;
                    SnbLog.e(">>>>>>>>>backData-handle:" + backData);
                    if (mBleBalanceCallBack != null) {
                        mBleBalanceCallBack.onWeightCallBack(backData);
                    }
                } else if (msg.what == 2) {
                    if (mBleBalanceCallBack != null) {
                        mBleBalanceCallBack.onLinkFail();
                    }
                } else if (msg.what == 3) {
                    String deviceName = (String) msg.obj;
                    if (mBleBalanceCallBack != null) {
                        mBleBalanceCallBack.onLinkSuccess(deviceName);
                    }
                }
            }
        };
        mSnbBluetoothManager = SnbBluetoothManager.singleton();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // -1 is the default when the extra is missing; it matches no case in
                    // onBluetoothStateChanged and is ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    onBluetoothStateChanged(state);
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String deviceName = device.getName();
                    SnbLog.e(">>>>>:扫描" + deviceName);
                    // Devices with no reported name are skipped; any name containing either marker
                    // is passed on.
                    if (deviceName != null
                            && (deviceName.contains("YaoHua") || deviceName.contains("HoLi01"))) {
                        if (mBleBalanceCallBack != null) {
                            mBleBalanceCallBack.onScanResult(device);
                        }
                    }
                }
            }
        };
    }

    protected void onBluetoothStateChanged(int state) {
        // Read once into a local, so the null check and the call use the same listener.
        BleBalanceCallBack callback = mBleBalanceCallBack;
        if (callback == null) return;
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                callback.onOff();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                callback.onTurningOff();
                break;
            case BluetoothAdapter.STATE_ON:
                callback.onOn();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                callback.onTurningOn();
                break;
        }
    }

    /**
     * Must run before any broadcasts are wanted and pairs with onDestroy; Android throws when
     * unregistering a receiver that was never registered.
     */
    public void onCreate() {
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().registerReceiver(mReceiver, bleFilter());
        }
    }

    /**
     * Closing the socket makes the reader thread's blocking read fail, which ends that thread.
     */
    public void disconnect() {
        stopScan();
        if (mBlueThread != null) {
            mBlueThread.cancel();
        }
    }

    public void onDestroy() {
        disconnect();
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.get().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Does nothing while discovery is already running, so an active scan's timer is not restarted;
     * the timer ticks every second for 60000 ms.
     */
    public void startScan() {
        if (!mSnbBluetoothManager.isDiscovering()) {
            bleScanTimer = createDownTimer(60000);
            bleScanTimer.start();
            mSnbBluetoothManager.startDiscover();
        }
    }

    /**
     * The timer is stopped first so it cannot later fire onScanTimeOut for a scan that has ended.
     */
    public void stopScan() {
        if (bleScanTimer != null) {
            bleScanTimer.stop();
        }
        if (mSnbBluetoothManager.isDiscovering()) {
            mSnbBluetoothManager.cancelDiscovery();
        }
    }

    private IntentFilter bleFilter() {
        // Register for bluetooth state changes and discovered devices
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        return filter;
    }

    public void setBleBalanceCallBack(BleBalanceCallBack bleBalanceCallBack) {
        mBleBalanceCallBack = bleBalanceCallBack;
    }

    // 开启蓝牙读数
    public void connect(BluetoothDevice device) {
        // Discovery is cancelled first because an ongoing discovery slows an RFCOMM connection.
        stopScan();
        // The old socket is closed so only one thread reads from a scale at a time.
        if (mBlueThread != null) {
            mBlueThread.cancel();
        }
        mBlueThread = new BlueThread(device, new MvpCallBack<String>() {
            @Override
            public void onFail(int code, String msg) {
                Message message = new Message();
                // -1 表示连接失败，其余为连接的设备名
                message.what = code == -1 ? 2 : 3;
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(String data) {
                // Only readings matching isWeight reach the main thread; anything else from the
                // parser is discarded silently.
                if (isWeight(data)) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    mHandler.sendMessage(message);
                }
            }
        });
        mBlueThread.start();
    }

    /**
     * Assigned in the constructor before any thread can post to it.
     */
    private Handler mHandler;

    private boolean isWeight(String backWeight) {
        // Needs one sign, one or two integer digits, a dot, any number of decimals and "kg".
        // "+12.50kg" and "+12.kg" match; "12.5kg", "+123.4kg" and "+12kg" do not.
        String regEx = "[+-]{1}[0-9]{1,2}\\.[0-9]{0,}kg";
        return Pattern.matches(regEx, backWeight);

    }

    public SnbBluetoothManager getBluetoothManager() {
        return mSnbBluetoothManager;
    }

    /**
     * 停止旧的扫描计时器并创建新的计时器
     *
     * @param leftTime
     */
    private SnbCountDownTimer createDownTimer(long leftTime) {
        // The previous timer is stopped so a new scan never leaves two timers running.
        if (bleScanTimer != null) {
            bleScanTimer.stop();
        }
        return new SnbCountDownTimer(leftTime, 1000) {
            @Override
            protected void onTick(long l) {

            }

            @Override
            protected void onFinish() {

                // Discovery is cancelled here only when a callback is set; otherwise it keeps
                // running after the timer ends.
                if (mBleBalanceCallBack != null) {
                    mBleBalanceCallBack.onScanTimeOut();
                    stopScan();
                }
            }
        };
    }

}
