/*
 * Pairs scanned small codes with UHF RFID EPC tags and submits them with a product bar code as a
 * rebind. Scanner input arrives in onScanResult. A bar code goes to BarCodePresenter, whose result
 * sets mBarCode, asking first before replacing a different product. A big code goes to
 * BigCodePresenter, which expands it into small codes. A single small code is inserted at the head
 * of the list and starts an RFID read, in which inventoryThread polls the reader and stores the
 * first unused EPC on item 0. The reader is opened in onStart and closed in onStop, the key
 * receiver lives from onResume to onPause, and the lock-bar-code checkbox is loaded from the
 * database and saved in onDestroy.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import cn.pda.serialport.Tools;

import com.handheld.uhfr.UHFRManager;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.UHFSmallCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.BarCodeBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.dao.ModuleParamsDao;
import com.alleza.aiupda.db.entity.ModuleParamsEntity;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BarCodePresenter;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.util.uhf.ScanUtil;
import com.alleza.aiupda.util.uhf.SharedUtil;
import com.alleza.aiupda.util.uhf.UtilSound;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uhf.api.cls.Reader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both presenter views so that requestBarCodeResult and onSmallCodeResult are delivered
 * here once operation() attaches the presenters to this instance.
 */
public class UHFRebindActivity extends PdaActivity implements BarCodePresenter.IBarCodeView, BigCodePresenter.IBigCodeView {

    private TextView codeCountView;
    private RecyclerView mRecyclerView;
    private TextView barCodeInfoView;
    private CheckBox lockBarCodeBtn;
    private UHFSmallCodeAdapter mCodeAdapter;
    private MutableLiveData<BarCodeBean> mBarCode;
    private BarCodePresenter mBarCodePresenter;
    private BigCodePresenter mBigCodePresenter;
    private ModuleParamsDao mModuleParamsDao;
    /**
     * Checked with size() > MAX_SIZE, so single scans are refused only once the list holds more
     * than 100 rows; a big-code batch is added whole after that check.
     */
    private static int MAX_SIZE = 100;

    @Override
    public void initView(View view) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
    }

    @Override
    protected void bindData() {
        // Holds the chosen product; null means none. The observer in bindEvent mirrors it into
        // barCodeInfoView, and bindCodeProduct and replaceBarCode read it.
        mBarCode = new MutableLiveData<>();
        mCodeAdapter = new UHFSmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        // 导航栏
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_uhf_rebind));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // Clearing runs only after the dialog confirms, and cleanInfo keeps the product
                // when the lock box is checked.
                dialogShow(DialogFactory.clearData(getContext(), result -> {
                    cleanInfo();
                    SnbToast.showLong("数据已清空");
                }));
            }
        });
        updateNavView(navBean);

        // The lock state is read per user under the PRODUCT_BIND module and LOCK_BAR_CODE key, the
        // same triple onDestroy writes; with no stored row (null) the checkbox is left as it is.
        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // 注意  是否锁定条码由数据库获取
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(), Module.PRODUCT_BIND.name(), ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name()).observe(this, moduleParamsEntity -> {
            if (moduleParamsEntity != null) {
                lockBarCodeBtn.setChecked(moduleParamsEntity.isLockBarCode());
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // A null product shows empty text; otherwise the bar code and SKU name appear on two
        // lines.
        mBarCode.observe(this, barCodeBean -> {
            String name;
            if (barCodeBean != null) {
                name = barCodeBean.getBarCode() + "\n" + barCodeBean.getSkuName();
            } else {
                name = "";
            }
            barCodeInfoView.setText(name);

        });

        // The count is refreshed after any child click, though only the remove button changes the
        // list.
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.img_remove_btn) {
                mCodeAdapter.removeAt(position);
            }
            updateCodeCount();
        });
    }

    @Override
    protected void onSubmitClick() {
        bindCodeProduct();
    }

    @Override
    protected void onScanClick() {
        inventory();
    }

    @Override
    protected int operationView() {
        return R.layout.activity_product_bind;
    }

    @Override
    protected void operation() {
        super.operation();
        // Both presenters also follow this activity's lifecycle as observers; they must exist
        // before a scan, since onScanResult calls them directly.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);
    }

    /**
     * Empties the code list but clears the product only when the lock box is unchecked, so a
     * locked product carries over to the next batch. postValue updates observers on a later
     * main-loop pass, not at once.
     */
    private void cleanInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        if (!lockBarCodeBtn.isChecked()) {
            mBarCode.postValue(null);
        }
        updateCodeCount();
    }

    private QMUITipDialog progressTipDialog;

    /**
     * Built lazily and reused for both bar-code and big-code requests; each result callback
     * dismisses it. Touching outside does not close it, so the user waits for the reply.
     */
    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext()).setTipWord("正在请求...").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    /**
     * 条码结果
     *
     * @param success
     * @param data
     * @param errInfo
     */
    @Override
    public void requestBarCodeResult(boolean success, List<BarCodeBean> data, String errInfo) {
        // Dismissed before the success check so the loading dialog closes on failure too.
        getProgressTipDialog().dismiss();
        if (success) {
            // Exactly one match is applied directly; any other count, including zero, opens the
            // chooser menu, and only a BarCodeBean picked there is applied.
            if (data.size() == 1) {
                replaceBarCode(data.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), data, iItemBean -> {
                    if (iItemBean instanceof BarCodeBean) {
                        replaceBarCode(((BarCodeBean) iItemBean));
                    }
                }));
            }
        } else {
            SnbToast.showLong(errInfo);
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * 替换条码
     *
     * @param value
     */
    private void replaceBarCode(BarCodeBean value) {
        // With no product yet the new one is set directly; a different bar code needs confirmation
        // in a dialog; the same bar code changes nothing. Products are compared by bar code string
        // only.
        if (mBarCode.getValue() == null) {
            mBarCode.postValue(value);
        } else if (!value.getBarCode().equals(mBarCode.getValue().getBarCode())) {
            dialogShow(new QMUIDialog.MessageDialogBuilder(getContext()).setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName() + "\n是否替换为:\n" + value.getBarCode() + "\n" + value.getSkuName()).addAction("确定", (dialog, index) -> {
                dialog.dismiss();
                mBarCode.postValue(value);
            }).addAction("取消", (dialog, index) -> dialog.dismiss()).create());
        }
    }

    /**
     * 更新现存的编码数量
     */
    private void updateCodeCount() {
        // With three rows the text reads "数量:3".
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", mCodeAdapter.getData().size()));
    }

    /**
     * 绑定产品
     */
    private void bindCodeProduct() {
        // Checks run in order: a product exists, its bar code is non-empty, and at least one code
        // is listed; each failure shows a tip and sends nothing.
        if (mBarCode.getValue() == null) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        String barCode = mBarCode.getValue().getBarCode();
        List<SmallCodeBean> bindCode = mCodeAdapter.getData();
        if (StringUtil.isEmpty(barCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        if (bindCode.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描产品二维码"));
            return;
        }
        // The list is sent as it stands. Success clears the screen through cleanInfo; failure
        // shows the formatted error and keeps the data for another try.
        HttpPdaModel2.uhfProductRebind(barCode, bindCode, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String succText) {
                SnbToast.showLong("产品绑定成功");
                cleanInfo();
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity()).setMessage("绑定失败:\n" + StringUtil.formatError(errCode, errInfo)).create());
            }
        });
    }

    @Override
    public PlayStruct onScanResult(String code) {
        SnbLog.e(">>>>>>>扫描获得：" + code);
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(code)) {
            //解析条码
            ScanCodeInfoBean scanBean = ScanCodeUtil.parsingCode(code);
            if (scanBean.getCodeType() == CodeType.SMALL_CODE) {
                if (mCodeAdapter.getData().size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    SmallCodeBean smallCodeBean = new SmallCodeBean();
                    smallCodeBean.setCode(scanBean);
                    // Duplicate detection uses List.contains, so it depends on SmallCodeBean
                    // equality.
                    if (!mCodeAdapter.getData().contains(smallCodeBean)) {
                        // A new small code is accepted only when the newest row (item 0) already
                        // carries an EPC, so each code gets its tag before the next is scanned. An
                        // empty list skips this check. The early return also skips
                        // clearQrCodeFocusEdit.
                        if (!mCodeAdapter.getData().isEmpty()) {
                            SmallCodeBean smallCode = mCodeAdapter.getData().get(0);
                            if (smallCode.getUhfCode() == null || smallCode.getUhfCode().isEmpty()) {
                                SnbToast.showLong("请先绑定EPC码");
                                return SoundStructManager.getWarning();
                            }
                        }
                        // Inserted at position 0 because inventoryThread writes the EPC to item 0.
                        mCodeAdapter.addData(0, smallCodeBean);
                        mRecyclerView.smoothScrollToPosition(0);
                        updateCodeCount();
                        // 延迟执行
                        new Handler().postDelayed(() -> {
                            inventory();
                        }, 500);
                    } else {
                        SnbToast.showSmart(smallCodeBean.getCode() + "已存在");
                        playStruct = SoundStructManager.getExist();
                    }
                }
            } else if (scanBean.getCodeType() == CodeType.BAR_CODE) {
                // 条码请求
                getProgressTipDialog().show();
                // The result arrives in requestBarCodeResult, which dismisses the dialog.
                mBarCodePresenter.requestBarCode(scanBean.getCode());
            } else if (scanBean.getCodeType() == CodeType.BIG_CODE) {
                if (mCodeAdapter.getData().size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    getProgressTipDialog().show();
                    // Expanded codes arrive in onSmallCodeResult, which dismisses the dialog.
                    mBigCodePresenter.requestSmallCode(scanBean.getCode());
                }
            } else {
                SnbToast.showLong("未解析到条码信息");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        // Runs for every path except the missing-EPC return, readying the input for the next scan.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the checkbox under the same user, module and key that bindData reads; SqlTask runs
        // the DAO update off the calling thread.
        ModuleParamsEntity entity = new ModuleParamsEntity();
        entity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        entity.setModule(Module.PRODUCT_BIND.name());
        entity.setParams(ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name());
        entity.setLockBarCode(lockBarCodeBtn.isChecked());
        new SqlTask<>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(entity);
                return null;
            }
        }).execute();
    }

    @Override
    public void onSmallCodeResult(boolean success, List<SmallCodeBean> data, String errInfo) {
        // All or nothing: if any returned code is already listed, none are added and the exist
        // sound plays; otherwise the whole batch goes to the head in returned order. Unlike single
        // small codes, the batch is not gated on item 0 having an EPC and starts no read. On
        // failure only the dialog and count are handled.
        getProgressTipDialog().dismiss();
        if (success) {
            boolean isExist = false;
            for (SmallCodeBean smallCodeBean : data) {
                isExist = mCodeAdapter.getData().contains(smallCodeBean);
                if (isExist) {
                    break;
                }
            }
            if (isExist) {
                SnbToast.showSmart("部分产品已经扫入,请确认装箱产品是否有误");
                playSound(SoundStructManager.getExist());
            } else {
                mCodeAdapter.addData(0, data);
            }
        }
        updateCodeCount();
    }


    /**
     * Set true in initModule once a power setting succeeds; inventory and stopInventory test it
     * together with mUhfrManager.
     */
    public boolean isConnectUHF = false;

    /**
     * 按键广播接收
     */
    private class KeyReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Falls back to the lowercase "keycode" extra only when "keyCode" is absent or 0.
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            boolean keyDown = intent.getBooleanExtra("keydown", false);
        }
    }

    protected void onStart() {
        super.onStart();
        // The reader is reopened each time the activity becomes visible, and the sound pool is set
        // up for UtilSound.play in inventoryThread.
        initModule();
        UtilSound.initSoundPool(this);
    }

    protected void onStop() {
        super.onStop();
        // The 500 ms pause runs on the calling thread before the reader is closed.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Nulls mUhfrManager, so inventory() reports a timeout until onStart opens the reader
        // again.
        closeModule();
    }

    private SharedPreferences mSharedPreferences;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("pang", "onResume()");
        // onStart runs before onResume, so the manager is set here unless initModule found none.
        if (mUhfrManager != null) {
            mUhfrManager.setCancleInventoryFilter();
        }
        registerKeyCodeReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("pang", "onPause()");
        // Stops any read before leaving; the receiver unregistered here is the one onResume just
        // created, keeping registration paired.
        stopInventory();
        this.unregisterReceiver(keyReceiver);
    }

    private ScanUtil scanUtil;

    private void setScanKeyEnable() {
        // Enables the two scan keys only on SDK levels above N, then waits 500 ms on the calling
        // thread either way.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            scanUtil = ScanUtil.getInstance(this);
            scanUtil.enableScanKey("134");
            scanUtil.enableScanKey("137");
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared across instances; set to 0 only for the matching hardware string and
     * left as is otherwise.
     */
    public static int type = -1;

    private void initModule() {
        mUhfrManager = UHFRManager.getInstance();
        if (mUhfrManager != null) {
            SharedUtil sharedUtil = new SharedUtil(this);
            mSharedPreferences = getSharedPreferences("uhf_setting", Context.MODE_PRIVATE);
            // The saved power is passed as both arguments; on success the saved region from
            // SharedUtil is applied.
            Reader.READER_ERR err = mUhfrManager.setPower(sharedUtil.getPower(), sharedUtil.getPower());

            if (err == Reader.READER_ERR.MT_OK_ERR) {
                isConnectUHF = true;
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(sharedUtil.getWorkFreq()));
                if (mUhfrManager.getHardware().equals("1.1.01")) {
                    type = 0;
                }
            } else if (mUhfrManager.setPower(30, 30) == Reader.READER_ERR.MT_OK_ERR) {
                isConnectUHF = true;
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(mSharedPreferences.getInt("freRegion", 1)));
            } else {
                Toast.makeText(this, getString(R.string.brvah_load_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.brvah_load_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void closeModule() {
        if (mUhfrManager != null) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    public UHFRManager mUhfrManager;

    /**
     * A new receiver is made on each call for the two function-key actions, and onPause
     * unregisters it.
     */
    private void registerKeyCodeReceiver() {
        keyReceiver = new KeyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        filter.addAction("android.intent.action.FUN_KEY");
        this.registerReceiver(keyReceiver, filter);
    }

    private KeyReceiver keyReceiver;

    private final int MSG_INVENTORY = 1;
    private final int MSG_INVENTORY_TIME = 1000 + 1;
    /**
     * True from inventoryEPC until stopInventory; inventory() uses it to choose between starting
     * and stopping.
     */
    private boolean isReader = false;
    /**
     * While reading, posts MSG_INVENTORY_TIME to handler once a second, starting after one second;
     * only one timer exists at a time.
     */
    private Timer timer;
    /**
     * Reset to 0 on each pass that has no rows or no tags.
     */
    private long speed = 0;
    private static Handler handler = new Handler();

    /**
     * Toggles reading, and needs both an open manager and a successful power setup.
     */
    public void inventory() {
        if (mUhfrManager == null || !isConnectUHF) {
            SnbToast.showSmart("连接超时");
            return;
        }
        if (isReader) {
            stopInventory();
        } else {
            inventoryEPC();
        }
    }

    private boolean stopThread = false;


    /**
     * Sets the flag and button label, creates the timer only if none exists, then posts
     * inventoryThread with no delay to the static handler.
     */
    private void inventoryEPC() {
        isReader = true;
        readyScanBtn.setText("停止扫描");
        SnbToast.showSmart("开始扫描");
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_INVENTORY_TIME);
                }
            }, 1000, 1000);
        }

        handler.postDelayed(inventoryThread, 0);
    }

    private void stopInventory() {
        // isReader is cleared on every path. Without a connection inventory() starts no read, so
        // there is nothing to cancel.
        if (!isConnectUHF) {
            SnbToast.showSmart("通讯超时");
        } else {
            if (isReader) {
                handler.removeCallbacks(inventoryThread);
                isReader = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                SnbToast.showSmart("停止扫描");
                readyScanBtn.setText("开始扫描EPC码");
            }
        }
        isReader = false;
    }

    /**
     * Runs on the handler's thread and reposts itself with no delay (a second after a repeated
     * EPC), so reading repeats until stopInventory removes the callback or an unused EPC is found.
     * Each pass considers only the first tag that parses as an EPC code, and always pairs it with
     * item 0, the most recently added small code.
     */
    private final Runnable inventoryThread = new Runnable() {
        @Override
        public void run() {
            SnbLog.e("inventoryThread is running");
            long pause = 0;
            // A null result is logged and then treated like an empty list.
            List<Reader.TAGINFO> tagInfoList = mUhfrManager.tagEpcTidInventoryByTimer((short) 50);
            if (tagInfoList == null) {
                SnbLog.e("listTag = null");
            }
            List<SmallCodeBean> data = mCodeAdapter.getData();
            // With no rows or no tags the pass ends with pause 0, so polling goes on at once until
            // a tag appears or reading stops.
            if (data.isEmpty() || tagInfoList == null || tagInfoList.isEmpty()) {
                speed = 0;
            } else {
                String codeHex;
                SnbLog.e("inventory listTag size = " + tagInfoList.size());
                for (Reader.TAGINFO tagInfo : tagInfoList) {
                    // The EPC bytes are turned into hex, but embedded data replaces them when
                    // present; that hex is what is parsed, checked and stored.
                    codeHex = Tools.Bytes2HexString(tagInfo.EpcId,
                            tagInfo.EpcId.length);
                    if (tagInfo.EmbededData != null && tagInfo.EmbededDatalen > 0) {
                        codeHex = Tools.Bytes2HexString(tagInfo.EmbededData, tagInfo.EmbededDatalen);
                    }
                    // Tags that do not parse as EPC codes are skipped, so the next tag in this
                    // pass is tried.
                    if (ScanCodeUtil.parsingCode(codeHex).getCodeType() != CodeType.EPC_CODE) {
                        continue;
                    }

                    SmallCodeBean smallCodeBean = data.get(0);
                    // An EPC already held by any row is refused, so one EPC never ends up on two
                    // small codes. A new EPC is stored on item 0, and reading stops and returns
                    // without reposting. A repeated EPC only warns, and reading goes on a second
                    // later.
                    if (!mCodeAdapter.isContainEpc(codeHex)) {
                        smallCodeBean.setUhfCode(codeHex);
                        UtilSound.play(UtilSound.SOUND_OK, 0);
                        mCodeAdapter.notifyItemChanged(0);
                        stopInventory();
                        return;
                    } else {
                        SnbToast.showSmart(codeHex + "已存在");
                        playSound(SoundStructManager.getExist());

                        UtilSound.play(UtilSound.SOUND_DUPLICATE, 0);
                        pause = 1000;
                    }
                    // After a repeated EPC the other tags in this pass are not checked.
                    break;
                }
            }
            // Reposts with pause 0 normally, or 1000 ms after a repeated EPC.
            handler.postDelayed(this, pause);
        }
    };
}
