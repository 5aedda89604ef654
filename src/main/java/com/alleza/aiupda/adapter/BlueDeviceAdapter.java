/*
 * Lists Bluetooth devices, one row each, with the device name and hardware address on two lines.
 */
package com.alleza.aiupda.adapter;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;

public class BlueDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
    public BlueDeviceAdapter() {
        super(R.layout.item_blue_device);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BluetoothDevice bluetoothDevice) {
        baseViewHolder.setText(R.id.tv_device_name, bluetoothDevice.getName()+"\n"+bluetoothDevice.getAddress());
    }
}
