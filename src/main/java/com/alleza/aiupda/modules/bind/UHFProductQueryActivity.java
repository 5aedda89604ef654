/*
 * Reads a single UHF RFID tag through the handheld reader, shows its EPC and TID, and asks the
 * server for the products linked to one of those two codes. The reader is opened in onStart and
 * closed in onStop, and the hardware-key receiver is registered in onResume and removed in
 * onPause, so each start/stop and resume/pause pair must stay matched. The scan button or a
 * released F3/F4/F7 key calls inventory(), which starts a self-reposting runnable that polls the
 * reader until it finds a tag whose TID parses as an EPC code. That runnable then fills the views,
 * starts one product query by TID or by EPC depending on the checkbox, and stops polling.
 * Barcode-scanner results are rejected with a warning.
 */
package com.alleza.aiupda.modules.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import cn.pda.serialport.Tools;

import com.handheld.uhfr.UHFRManager;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.UHFQueryProductAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.BarCodeBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BarCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.util.uhf.ScanUtil;
import com.alleza.aiupda.util.uhf.SharedUtil;
import com.alleza.aiupda.util.uhf.UtilSound;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uhf.api.cls.Reader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 查询产品信息
 */
public class UHFProductQueryActivity extends PdaActivity implements BarCodePresenter.IBarCodeView{

    private MutableLiveData<BarCodeBean> mBarCode;
    private BarCodePresenter mBarCodePresenter;

    private RecyclerView mRecyclerView;

    private UHFQueryProductAdapter mCodeAdapter;

    private TextView epcCodeView;

    private TextView tidCodeView;

    private TextView emptyTextView;

    private QMUITipDialog progressTipDialog;

    private CheckBox checkBox;


    /**
     * Only ever reset to zero when a poll returns no tags.
     */
    private long speed = 0;
    private boolean stopThread = false;
    /**
     * Static, so every instance of this screen posts its polling runnable and timer messages to
     * this one handler.
     */
    private static Handler handler=new Handler();
    private SharedPreferences mSharedPreferences;
    private ScanUtil scanUtil;
    public UHFRManager mUhfrManager;
    /**
     * True while the polling runnable is scheduled; inventory() checks it so a second trigger
     * cannot start a second loop.
     */
    private boolean isReader = false;

    /**
     * Static and only set, to 0, by initModule when the reader reports hardware "1.1.01"; it is
     * never reset to -1 afterwards.
     */
    public static int type = -1;

    /**
     * Non-null only while polling: created in inventoryEPC and cancelled and nulled in
     * stopInventory.
     */
    private Timer timer;

    private final static int MSG_INVENTORY = 0x01;
    private final static int MSG_INVENTORY_TIME = 0x03E9;

    /**
     * Set true once initModule manages to set the reader power; closeModule does not set it back
     * to false.
     */
    public boolean isConnectUHF = false;

    @Override
    public void initView(View view) {
        mRecyclerView = findViewById(R.id.rv_code_content);
        epcCodeView = findViewById(R.id.tv_epc_code);
        tidCodeView = findViewById(R.id.tv_tid_code);
        emptyTextView = findViewById(R.id.empty_text);
        checkBox = findViewById(R.id.cb_query);
        // This screen only queries, so the inherited submit button is hidden and onSubmitClick
        // does nothing.
        submitBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onSubmitClick() {

    }

    @Override
    protected void bindData() {
        mBarCode = new MutableLiveData<>();
        readyScanBtn.setText("开始扫描EPC码");
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_uhf_product_query));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // The data is cleared only after the user confirms the dialog.
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean dialog) {
                        clearInfo();
                        SnbToast.showLong("数据已清空");
                    }
                }));
            }
        });
        updateNavView(navBean);

        mCodeAdapter = new UHFQueryProductAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);
    }

    @Override
    protected void operation() {
        super.operation();
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
    }

    /**
     * Empties the product list and the EPC text; the TID text keeps its last value.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        epcCodeView.setText("");
    }

    @Override
    protected int operationView() {
        return R.layout.activity_uhfbind;
    }

    /**
     * Created lazily and reused, so every request shows and dismisses the same loading dialog;
     * touching outside it does not close it.
     */
    private QMUITipDialog getProgressTipDialog() {
        if(progressTipDialog==null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    protected void onScanClick() {
        inventory();
    }

    /**
     * The caller has already emptied the list, so while the request runs the screen shows no stale
     * products.
     */
    private void getProductByEpcCode(String epc){
        getProgressTipDialog().show();
        HttpPdaModel2.getProductListByEPCCode(epc, new MvpCallBack<List<SmallCodeBean>>() {
            @Override
            public void onSuccess(List<SmallCodeBean> data) {
                getProgressTipDialog().dismiss();
                // With an empty result the adapter stays empty from the caller's reset and only
                // the empty-state text is shown.
                if(data.isEmpty()){
                    emptyTextView.setVisibility(View.VISIBLE);
                }else {
                    emptyTextView.setVisibility(View.GONE);
                    // The old data is cleared before the new data is added, so the list always
                    // holds exactly the latest result.
                    mCodeAdapter.getData().clear();
                    mCodeAdapter.addData(data);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                getProgressTipDialog().dismiss();
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("查询失败:\n" + StringUtil.formatError(errorCode, errorMsg))
                        .create());
            }
        });
    }

    @Override
    public void requestBarCodeResult(boolean result, List<BarCodeBean> list, String msg) {
    }

    @Override
    public PlayStruct onScanResult(String code) {
        // Barcode scans are not used on this screen: each scan plays a warning and asks for an
        // RFID tag instead.
        PlayStruct play= SoundStructManager.getWarning();
        SnbToast.showSmart("请扫描产品EPC码");
        return play;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        initModule();
        UtilSound.initSoundPool(this);
        // The device scan keys are disabled while this screen is visible, so only the RFID flow
        // reacts to them.
        setScanKeyDisable();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Scan keys are re-enabled before the reader is closed; with the 500 ms wait inside
        // setScanKeyEnable, onStop blocks for about one second in total.
        setScanKeyEnable();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        closeModule();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("pang","onResume()");

        // If the reader is open, any inventory filter is cleared before scanning can start.
        if (mUhfrManager != null)
            mUhfrManager.setCancleInventoryFilter();
        registerKeyCodeReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("pang","onPause()");
        // Polling is stopped before the receiver is removed, so no key broadcast can restart it
        // while paused.
        stopInventory();
        this.unregisterReceiver(keyReceiver);
    }

    private void setScanKeyEnable()
    {
        // Only runs on API levels above Android N; on older devices the keys are left as they are.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
        {
            scanUtil = ScanUtil.getInstance(UHFProductQueryActivity.this);
            scanUtil.enableScanKey("134");
            scanUtil.enableScanKey("137");
        }

        //Delay 500ms
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    private void setScanKeyDisable()
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
        {
            scanUtil = ScanUtil.getInstance(UHFProductQueryActivity.this);
            scanUtil.disableScanKey("134");
            scanUtil.disableScanKey("137");
        }
    }

    /**
     * init the module object
     */
    private void initModule(){
        mUhfrManager = UHFRManager.getInstance();
        if (null == mUhfrManager) {
            Toast.makeText(this,getString(R.string.brvah_load_failed),Toast.LENGTH_SHORT).show();
            //Load Failed
        }else {
            SharedUtil sharedUtil = new SharedUtil(this);
            mSharedPreferences = getSharedPreferences("uhf_setting", Context.MODE_PRIVATE);
            // The saved power is passed for both arguments. Worked case: if the saved power is
            // accepted, the region comes from the saved work frequency; if it is rejected, a retry
            // at 30/30 uses the "freRegion" preference (default 1); if both fail, only a toast is
            // shown and isConnectUHF stays false.
            Reader.READER_ERR er = mUhfrManager.setPower(sharedUtil.getPower(), sharedUtil.getPower());
            if (er==Reader.READER_ERR.MT_OK_ERR){
                isConnectUHF = true;
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(sharedUtil.getWorkFreq()));

                if (mUhfrManager.getHardware().equals("1.1.01")){
                    type = 0;
                }

            }else if (mUhfrManager.setPower(30,30) == Reader.READER_ERR.MT_OK_ERR){
                isConnectUHF = true;
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(mSharedPreferences.getInt("freRegion", 1)));
            }else{
                Toast.makeText(this,getString(R.string.brvah_load_failed),Toast.LENGTH_SHORT).show();
                //Load Failed
            }
        }
    }

    /**
     * close the module object
     */
    private void closeModule(){
        if (mUhfrManager != null) {
            // Nulling the field makes inventory() and onResume treat the reader as absent until
            // the next onStart reopens it.
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    /**
     * register receiver
     */
    private KeyReceiver keyReceiver;
    private class KeyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Devices send the key code under either "keyCode" or "keycode", so the second name is
            // read only when the first yields 0.
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            boolean keyDown = intent.getBooleanExtra("keydown", false);
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_F3:
                case KeyEvent.KEYCODE_F4:
                case KeyEvent.KEYCODE_F7:
                    // Scanning starts on key release; a broadcast without a "keydown" extra also
                    // counts as a release because the default is false.
                    if (!keyDown){
                        inventory();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void registerKeyCodeReceiver() {
        // A new receiver is created on each resume; onPause unregisters that same instance.
        keyReceiver = new KeyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        filter.addAction("android.intent.action.FUN_KEY");
        this.registerReceiver(keyReceiver, filter);
    }

    /**
     * Scanning single tag
     */
    public void inventory() {
        // Without an open, powered reader nothing is scheduled and only a timeout toast is shown.
        if (mUhfrManager == null || !isConnectUHF) {
            SnbToast.showSmart( "连接超时");
            return;
        }
        if (!isReader) {
            inventoryEPC();
        }
    }

    private void inventoryEPC() {
        isReader = true;
        readyScanBtn.setText("停止扫描");
        SnbToast.showSmart("开始扫描");
        if (timer == null){
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_INVENTORY_TIME);
                }
            };
            // The timer posts MSG_INVENTORY_TIME to the shared handler once per second, starting
            // one second after scanning begins.
            timer.schedule(task, 1000, 1000);
        }
        // The first poll runs on the handler's queue right away; each later poll is re-posted by
        // the runnable itself.
        handler.postDelayed(inventoryThread, 0);
    }

    private void stopInventory() {
        // When the reader never connected, this path only shows a toast, but isReader is still
        // cleared below.
        if (isConnectUHF){
            if (isReader){
                handler.removeCallbacks(inventoryThread);
                isReader = false;

                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                SnbToast.showSmart("停止扫描");
                readyScanBtn.setText("开始扫描EPC码");
            }
        }else{
            SnbToast.showSmart("通讯超时");
        }
        isReader = false;
    }

    private final Runnable inventoryThread = new Runnable() {
        @Override
        public void run() {
            SnbLog.e("inventoryThread is running");
            // Each pass reads EPC and TID together in one timed inventory round; a null or empty
            // result leads to another pass.
            List<Reader.TAGINFO> listTag  = mUhfrManager.tagEpcTidInventoryByTimer((short)50);

            if (listTag == null){
                SnbLog.e("listTag = null");
            }
            if(listTag !=null && !listTag.isEmpty()) {
                SnbLog.e("inventory listTag size = " + listTag.size());
                for(Reader.TAGINFO tagInfo : listTag) {
                    // Both codes are turned into hex strings from the raw tag bytes.
                    String epc = Tools.Bytes2HexString(tagInfo.EpcId, tagInfo.EpcId.length);
                    String tid = Tools.Bytes2HexString(tagInfo.EmbededData, tagInfo.EmbededDatalen);

                    if (tagInfo.EmbededData != null && tagInfo.EmbededDatalen > 0) {
                        tid = Tools.Bytes2HexString(tagInfo.EmbededData, tagInfo.EmbededDatalen);
                    }

                    // The code type is decided by parsing the TID, not the EPC; tags whose TID
                    // does not parse as an EPC code are skipped and polling goes on.
                    ScanCodeInfoBean bean = ScanCodeUtil.parsingCode(tid);
                    if (bean.getCodeType() == CodeType.EPC_CODE){
                        epcCodeView.setText(epc);
                        tidCodeView.setText(tid);
                        mCodeAdapter.setList(new ArrayList<>());
                        // The checkbox chooses which code is sent to the server: checked sends the
                        // TID, unchecked sends the EPC.
                        if (checkBox.isChecked()){
                            getProductByEpcCode(tid);
                        }else{
                            getProductByEpcCode(epc);
                        }
                        UtilSound.play(UtilSound.SOUND_OK, 0);
                        // Polling stops after the first matching tag, and the return keeps the
                        // loop from being re-posted, so one trigger yields at most one query.
                        stopInventory();
                        return;
                    }
                }
            }else{
                speed = 0;
            }
            // Re-posting with no delay keeps polling back to back until stopInventory removes the
            // callback.
            handler.postDelayed(inventoryThread,0);
        }
    };
}
