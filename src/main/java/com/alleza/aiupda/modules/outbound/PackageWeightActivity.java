/*
 * Weighs parcels on a Bluetooth balance and uploads each weight against an express order number
 * scanned on the handheld device. Balance readings from the BLE helper callbacks go into the
 * weight LiveData. Its observer restarts a countdown that marks the reading stable only after it
 * stops changing. A scanned code either becomes the order number directly or is first resolved
 * through the outbound presenter. Uploads go through the weight presenter, from the submit button
 * in manual mode or right after a successful order lookup in auto mode. The checkbox picks between
 * two upload calls and, when checked, forces auto mode off.
 */
package com.alleza.aiupda.modules.outbound;

import android.bluetooth.BluetoothDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.BaseActivity;
import blq.ssnb.baseconfigure.permission.Permission;
import blq.ssnb.baseconfigure.permission.PermissionCallBack;
import blq.ssnb.snbutil.SnbCountDownTimer;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.BlueDeviceAdapter;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.OutboundOrderBean;
import com.alleza.aiupda.globale.PDAManager;
import com.alleza.aiupda.mvp.OutboundPresenter;
import com.alleza.aiupda.mvp.WeightPresenter;
import com.alleza.aiupda.util.DialogHelper;
import com.alleza.aiupda.util.blue.BleBalanceCallBack;
import com.alleza.aiupda.util.blue.PdaBleHelper;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.aiupda.view.XiuXiuXiu;
import com.alleza.basesdk.BasePdaDevice;
import com.alleza.basesdk.PermissionUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

public class PackageWeightActivity extends BaseActivity implements OutboundPresenter.IOutboundView, WeightPresenter.IWeightView {
    private View titleView;

    private EditText qrFocusEdit;

    private View backBtn;
    private View scanBtn;

    private TextView blueNameView;
    private View clearBlueNameBtn;


    private TextView orderNumberView;
    private View clearOrderNumberBtn;


    private TextView weightShowView;
    private TextView statusHint;

    private CheckBox weightStyleCb;
    private TextView weightStyleShow;

    private View scanRootView;
    private XiuXiuXiu xiuView;

    private TextView submitBtn;
    private Switch autoBtn;
    private TextView focusQrBtn;


    private RecyclerView blueListView;


    private BlueDeviceAdapter mBlueDeviceAdapter;

    private BasePdaDevice mPdaDevice;
    private PdaBleHelper mPdaBleHelper;

    private DialogHelper mDialogHelper;

    private QMUITipDialog progressTip;

    private OutboundPresenter mOutboundPresenter;
    private WeightPresenter mWeightPresenter;

    /**
     * Receives raw balance readings through postValue, which may be called from any thread, while
     * its observer always runs on the main thread.
     */
    private MutableLiveData<String> weight;


    /**
     * Reading currently shown; it starts empty so the first real reading always counts as a change
     * and starts the countdown.
     */
    private String lastWeight = "";
    /**
     * Auto-upload flag that mirrors the switch; its observer stops the stability countdown when
     * false and restarts it when true.
     */
    private final MutableLiveData<Boolean> isAuto = new MutableLiveData<>();
    /**
     * Written only by the countdown: false on every tick and true when it finishes; the submit
     * button refuses to upload while it is false.
     */
    private boolean isBalance = false;

    @Override
    protected int contentView() {
        return R.layout.activity_package_weight;
    }


    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_navigation_title);
        qrFocusEdit = findViewById(R.id.edit_qr_focus);
        backBtn = findViewById(R.id.img_back_btn);
        scanBtn = findViewById(R.id.tv_navigation_clear_btn);
        blueNameView = findViewById(R.id.tv_blue_name);
        clearBlueNameBtn = findViewById(R.id.tv_close_btn);
        orderNumberView = findViewById(R.id.tv_order);
        clearOrderNumberBtn = findViewById(R.id.tv_clear_btn);
        weightShowView = findViewById(R.id.tv_weight_show);
        statusHint = findViewById(R.id.tv_status_hint);
        weightStyleCb = findViewById(R.id.cb_weight_style);
        weightStyleShow = findViewById(R.id.tv_weight_style);
        scanRootView = findViewById(R.id.scan_view);
        xiuView = findViewById(R.id.xiu_view);
        submitBtn = findViewById(R.id.tv_submit_btn);
        focusQrBtn = findViewById(R.id.tv_scan_btn);
        blueListView = findViewById(R.id.rv_blue_content);
        autoBtn = findViewById(R.id.switch_auto);
        blueListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBlueDeviceAdapter = new BlueDeviceAdapter();
        blueListView.setAdapter(mBlueDeviceAdapter);
        weight = new MutableLiveData<>();
        // The flag is posted by hand here because the switch's checked-change listener is attached
        // later, in bindEvent, and so misses this first setChecked.
        autoBtn.setChecked(true);
        isAuto.postValue(true);
        weight.observe(this, w -> {
            // Identical repeated readings are ignored, so a steady balance lets the 1.5 s
            // countdown run out; a different value, e.g. 1.250 then 1.255, restarts it and the
            // hint returns to waiting.
            if (!this.lastWeight.equals(w)) {
                this.lastWeight = w;
                pushCountDown.restart();
                SnbLog.e(">>>>>>>>weight:" + w);
                weightShowView.setText(w);
            }
        });
        isAuto.observe(this, it -> {
            if (!it) {
                pushCountDown.stop();
            } else {
                pushCountDown.restart();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPdaDevice = PDAManager.getInstance().getSelectBean(getContext());
        // The scanner delivers codes through the hidden edit field and a registered receiver; the
        // listener that consumes them is set in bindEvent.
        mPdaDevice.attachInputEdit(qrFocusEdit);
        mPdaDevice.registerReceiver(this);
        mPdaBleHelper = new PdaBleHelper(this);
        mPdaBleHelper.onCreate();
        // The weight counts as stable once it has not changed for the whole countdown
        pushCountDown = new SnbCountDownTimer(1500, 500) {
            // With a 500 ms interval over 1500 ms, each tick before the finish keeps isBalance
            // false.
            @Override
            protected void onTick(long millisUntilFinished) {
                statusHint.setText("等待稳定");
                isBalance = false;
            }

            @Override
            protected void onFinish() {
                statusHint.setText("已稳定");
                isBalance = true;
            }
        };
        mDialogHelper = new DialogHelper();
    }

    /**
     * Shared by both observers and onDestroy; restarting it is how each new reading, or turning
     * auto mode back on, resets stability.
     */
    private SnbCountDownTimer pushCountDown;

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindEvent() {
        backBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                onBackPressed();
            }
        });
        // Each scanned code is parsed, the hidden field is emptied so the next scan starts from a
        // blank input, and the normal sound is returned for the device.
        mPdaDevice.setScanResultListener(it -> {
            parsingCodeBean(it);
            qrFocusEdit.getText().clear();
            return SoundStructManager.getNormal();
        });
        mPdaBleHelper.setBleBalanceCallBack(new BleBalanceCallBack() {
            // When Bluetooth is reported on, the permission, enable and scan chain runs again;
            // when it is reported off, the connection state is cleared.
            @Override
            public void onOn() {
                checkBluetooth();
            }

            @Override
            public void onOff() {
                toDisConnect();
            }


            @Override
            public void onScanResult(BluetoothDevice it) {
                // A device whose hardware address is already listed is skipped, so repeated scan
                // hits from one balance appear once.
                boolean isListed = false;
                for (BluetoothDevice each : mBlueDeviceAdapter.getData()) {
                    if (each.getAddress().equals(it.getAddress())) {
                        isListed = true;
                        break;
                    }
                }
                if (!isListed) {
                    mBlueDeviceAdapter.addData(it);
                }
            }

            @Override
            public void onScanTimeOut() {
                // Only the animation stops; the found devices stay listed so one can still be
                // picked.
                xiuView.stop();
            }

            @Override
            public void onWeightCallBack(String weightValue) {
                // Every value passes through the observer's change check before it is shown or
                // resets stability.
                weight.postValue(weightValue);
            }

            @Override
            public void onLinkFail() {
                mDialogHelper.tipShow(QMTipExt.getFail(getContext(), "连接失败"));
            }

            @Override
            public void onLinkSuccess(String name) {
                // A successful link shows the device name and hides the scan panel; a failed one
                // leaves the panel open and shows a tip instead.
                blueNameView.setText(name);
                scanRootView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorType, String message) {

            }
        });

        // Tapping a row connects to the device in that row.
        mBlueDeviceAdapter.setOnItemClickListener((adapter, view, position) -> toConnect(mBlueDeviceAdapter.getItem(position)));
        clearBlueNameBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                toDisConnect();
            }
        });
        scanBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                checkBluetooth();
            }
        });
        clearOrderNumberBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                orderNumberView.setText("");
            }
        });
        focusQrBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                mPdaDevice.toReady();
            }
        });
        submitBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // A manual upload needs a stable reading and auto mode off; in auto mode uploads
                // start from onOrderInfoResult instead.
                if (isBalance) {
                    if (isAuto.getValue()) {
                        SnbToast.showSmart("已开启自动上传，手动上传无效");
                    } else {
                        publishData();
                    }
                } else {
                    SnbToast.showSmart("等待稳定后上传");
                }
            }
        });
        // The isAuto observer reacts to this by stopping or restarting the countdown.
        autoBtn.setOnCheckedChangeListener((buttonView, isChecked) -> isAuto.postValue(isChecked));
        titleView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {

            }
        });
        // Checked means scanned codes go straight into the order field and uploads use
        // afterExpressWeight. Auto mode is switched off and locked because, in that mode, no order
        // lookup runs, so onOrderInfoResult, the only auto-upload path, is never reached.
        // Unchecking re-enables the switch and turns auto back on, which fires its listener.
        weightStyleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                autoBtn.setChecked(false);
                autoBtn.setEnabled(false);
                weightStyleShow.setText("后置快递");
            } else {
                weightStyleShow.setText("普通快递");
                autoBtn.setEnabled(true);
                autoBtn.setChecked(true);
            }
        });
    }

    /**
     * In checked mode the code simply replaces the order number. Otherwise an empty order field
     * starts a lookup whose answer arrives in onOrderInfoResult. A code equal to the current order
     * is ignored, and a different one asks before replacing and looking it up.
     */
    private void parsingCodeBean(String code) {
        if (weightStyleCb.isChecked()) {
            orderNumberView.setText(code);
        } else {
            String orderInputContent = orderNumberView.getText().toString().trim();
            if (orderInputContent.isEmpty()) {
                getProgressTip().show();
                mOutboundPresenter.requestOutboundWeight(code);
            } else {
                String oldCode = orderNumberView.getText().toString();
                if (!oldCode.equals(code)) {
                    // Any earlier replace prompt is closed so that only the latest scanned code
                    // can be confirmed.
                    if (exChangeOrder != null) {
                        exChangeOrder.dismiss();
                    }
                    exChangeOrder = new QMUIDialog.MessageDialogBuilder(getContext())
                            .setMessage("存在单号:\n" + oldCode + "\n是否替换为:\n" + code)
                            .addAction("替换", (dialog, index) -> {
                                dialog.dismiss();
                                getProgressTip().show();
                                mOutboundPresenter.requestOutboundWeight(code);
                            })
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .show();
                }
            }
        }
    }

    /**
     * Current replace prompt, kept so the next differing scan can close it.
     */
    private QMUIDialog exChangeOrder;

    /**
     * Built once on first use and shared by order lookups and weight uploads; onOrderInfoResult
     * and onWeightPushResult dismiss it.
     */
    private QMUITipDialog getProgressTip() {
        if (progressTip == null) {
            progressTip = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在请求")
                    .create();
        }
        return progressTip;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events reach the device first so its hardware scan keys work, then go to normal
        // handling; the device's own result is not used.
        mPdaDevice.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped so no further ticks update the hint, then the BLE helper is
        // released.
        pushCountDown.stop();
        mPdaBleHelper.onDestroy();
    }

    private static final int BLUETOOTH_OPEN_REQUEST_CODE = 7012;

    /**
     * Unsupported Bluetooth only shows a tip. Otherwise coarse location is requested; once
     * granted, a disabled adapter is asked to switch on with request code 7012 and an enabled one
     * starts scanning at once. A refusal offers the app settings dialog.
     */
    private void checkBluetooth() {
        if (!mPdaBleHelper.getBluetoothManager().isSupport()) {
            mDialogHelper.tipShow(QMTipExt.getInfo(getContext(), "手机蓝牙不支持"));
        } else {
            Permission.requestPermission(this, new PermissionCallBack() {
                @Override
                public void onPassPermission() {
                    SnbLog.e(">>>>权限ok");
                    if (!mPdaBleHelper.getBluetoothManager().isEnabled()) {
                        mPdaBleHelper.getBluetoothManager().openBluetoothForResult(PackageWeightActivity.this.getActivity(), BLUETOOTH_OPEN_REQUEST_CODE);
                    } else {
                        toScan();
                    }
                }

                @Override
                public void onRefusePermission() {
                    SnbLog.e(">>>>权限拒绝");
                    PermissionUtils.Companion.getAppDetailSettingDialog(PackageWeightActivity.this.getContext(), "使用蓝牙需要定位权限");
                }

                @Override
                public void onError(Throwable throwable) {
                    SnbLog.e(">>>>权限错误");
                }
            }, "android.permission.ACCESS_COARSE_LOCATION");
        }
    }

    private void toScan() {
        scanRootView.setVisibility(View.VISIBLE);
        // The previous list is cleared so only devices from this scan are shown and checked for
        // duplicates.
        mBlueDeviceAdapter.setList(new ArrayList<>());
        xiuView.start();
        mPdaBleHelper.startScan();
    }

    private void toConnect(BluetoothDevice bluetoothDevice) {
        // The name is filled in again only by onLinkSuccess.
        blueNameView.setText("");
        xiuView.stop();
        mPdaBleHelper.connect(bluetoothDevice);
    }

    private void toDisConnect() {
        blueNameView.setText("");
        // Resets the display to "+0.000kg", the exact text publishData treats as no reading.
        weightShowView.setText("+0.000kg");
        mPdaBleHelper.disconnect();
    }

    @Override
    protected void operation() {
        super.operation();
        // Bluetooth setup starts as soon as the screen opens; the scanner device and both
        // presenters then follow the activity lifecycle.
        checkBluetooth();
        getLifecycle().addObserver(mPdaDevice);
        mOutboundPresenter = new OutboundPresenter();
        mOutboundPresenter.attach(this);
        getLifecycle().addObserver(mOutboundPresenter);
        mWeightPresenter = new WeightPresenter();
        mWeightPresenter.attach(this);
        getLifecycle().addObserver(mWeightPresenter);
    }

    /**
     * "+0.000kg" stops with a hint. Otherwise the text before the first "k" is parsed, e.g.
     * "+1.250kg" gives "+1.250" and then 1.25f. A negative weight shows a tip, an unparsable one
     * returns silently, and an empty order field stops with a tip. Stability is checked by the
     * submit button before it calls this.
     */
    public void publishData() {
        String weightStr = weightShowView.getText().toString();
        if ("+0.000kg".equals(weightStr)) {
            statusHint.setText("请称重后上传");
            return;
        }
        String weightNumber = weightStr.substring(0, weightStr.indexOf("k"));
        float weightV;
        try {
            weightV = Float.valueOf(weightNumber);
            if (weightV < 0) {
                mDialogHelper.tipShow(QMTipExt.getInfo(getContext(), "重量为负，请检查"));
                return;
            }
        } catch (Exception e) {
            return;
        }
        String orderNo = orderNumberView.getText().toString();
        if (orderNo.trim().isEmpty()) {
            mDialogHelper.tipShow(QMTipExt.getInfo(getContext(), "请先扫入面单"));
            return;
        }
        realToUpload(orderNo, weightV);
    }


    /**
     * The checkbox picks the endpoint, and the progress tip stays up until onWeightPushResult
     * arrives.
     */
    private void realToUpload(String orderNo, float weightV) {
        getProgressTip().show();
        if (weightStyleCb.isChecked()) {
            mWeightPresenter.afterExpressWeight(orderNo, weightV);
        } else {
            mWeightPresenter.expressWeight(orderNo, weightV);
        }
    }

    /**
     * On success the order field gets the express number from the response rather than the scanned
     * code, and in auto mode the current weight is uploaded at once; a failure shows the error.
     */
    @Override
    public void onOrderInfoResult(boolean result, OutboundOrderBean data, String errorMsg) {
        getProgressTip().dismiss();
        if (result) {
            orderNumberView.setText(data.getExpressNo());
            if (isAuto.getValue()) {
                publishData();
            }
        } else {
            mDialogHelper.tipShow(QMTipExt.getFail(getContext(), errorMsg));
        }
    }

    @Override
    public void onSubmitResult(boolean result, String errorMsg) {

    }

    /**
     * Success always clears the order. A failure clears it only in auto mode, so in manual mode
     * the same order stays for another press of submit.
     */
    @Override
    public void onWeightPushResult(boolean result, String msg) {
        getProgressTip().dismiss();
        mDialogHelper.tipShow(result ? QMTipExt.getSuccess(getContext(), msg) : QMTipExt.getFail(getContext(), msg));
        if (result) {
            orderNumberView.setText("");
        } else {
            if (isAuto.getValue()) {
                orderNumberView.setText("");
            }
        }
    }
}
