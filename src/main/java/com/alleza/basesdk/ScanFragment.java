/*
 * Camera QR scanning screen built on ZXingView. initView finds the view and bindEvent makes this
 * fragment its delegate. onStart opens the camera and starts recognition, onStop closes the
 * camera, and onDestroy releases the view. Each decoded result is sent out as a broadcast built by
 * Pda_Phone. After a 400 ms wait run through SqlTask, recognition restarts, but only if the
 * fragment is still started.
 */
package com.alleza.basesdk;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import blq.ssnb.baseconfigure.BaseFragment;
import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.snbutil.SnbLog;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alleza.basesdk.device.Pda_Phone;

public class ScanFragment extends BaseFragment implements QRCodeView.Delegate {
    private ZXingView mZXingView;

    @Override
    protected int rootLayout() {
        return R.layout.fragment_scan;
    }

    @Override
    protected void initView(View rootView) {
        mZXingView = rootView.findViewById(R.id.zxing_view);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindEvent() {
        mZXingView.setDelegate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别

    }

    @Override
    public void onStop() {
        super.onStop();
        // 关闭摄像头预览，并且隐藏扫描框

        mZXingView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mZXingView.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        SnbLog.e(">>>>REsult:"+result);
        // The result leaves this fragment only as a broadcast; nothing stores it here.
        getActivity().sendBroadcast(Pda_Phone.getReceiverIntent(result));
        new SqlTask<>(new SqlTask.VoidCallBack() {

            @Override
            public Void doAction() {
                try {
                    // This is the pause between one result and the next recognition attempt. An
                    // interruption only prints the trace and the task still returns normally.
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResult(Void aVoid) {
                super.onResult(aVoid);
                // Not once the fragment has stopped: onStop has already released the camera.
                if (mZXingView != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                    mZXingView.startSpotAndShowRect();
                }
            }
        }).execute();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The flashlight is only turned on when it is dark. Nothing here turns it off when the
        // light returns.
        if (isDark){
            mZXingView.openFlashlight();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }
}
