/*
 * Abstract listener that joins adapter-state and scan callbacks with link and weight events. The
 * turning-off, turning-on and link hooks do nothing by default, so a subclass must supply only
 * onWeightCallBack.
 */
package com.alleza.aiupda.util.blue;

import blq.ssnb.bleframe.listener.OnBleScan;
import blq.ssnb.bleframe.listener.OnBluetoothStateChange;

/**
 * ble回调
 */
public abstract class BleBalanceCallBack implements OnBluetoothStateChange, OnBleScan {

    @Override
    public void onTurningOff() {

    }

    @Override
    public void onTurningOn() {

    }

    public void onLinkSuccess(String deviceName) {
    }

    public void onLinkFail() {
    }

    /**
     * 接收到重量
     *
     * @param weightString
     */
    public abstract void onWeightCallBack(String weightString);
}
