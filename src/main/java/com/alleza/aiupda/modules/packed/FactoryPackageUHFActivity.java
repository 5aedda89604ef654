/*
 * Runs a factory packing screen that ties a product barcode, a list of scanned small codes (each
 * paired with one UHF tag) and one big code into a single package submitted to the server. Scans
 * arrive through onScanResult and are routed by parsed code type: a bar code is looked up through
 * BarCodePresenter, a small code is pushed to the top of the list and starts a UHF inventory, and
 * a big code fills the big code field. The inventoryThread runnable polls the reader on the shared
 * handler and writes the first new EPC it finds onto the newest small code, then stops. The reader
 * is opened in onStart, inventory stops in onPause, and the reader is closed in onStop. Lock,
 * limit and strict settings are loaded from the module params table and written back in onDestroy.
 */
package com.alleza.aiupda.modules.packed;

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

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import cn.pda.serialport.Tools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.handheld.uhfr.UHFRManager;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.UHFSmallCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.BarCodeBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.IItemBean;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.dao.ModuleParamsDao;
import com.alleza.aiupda.db.entity.ModuleParamsEntity;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BarCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.util.uhf.ScanUtil;
import com.alleza.aiupda.util.uhf.SharedUtil;
import com.alleza.aiupda.util.uhf.UtilSound;
import com.alleza.aiupda.view.AddSubViewHolder;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uhf.api.cls.Reader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IBarCodeView so the presenter can return barcode lookups through
 * requestBarCodeResult.
 */
public class FactoryPackageUHFActivity extends PdaActivity implements BarCodePresenter.IBarCodeView {
    /**
     * The current product, or null when none is chosen; it is written only with postValue, so
     * getValue can lag behind a post that has just been made.
     */
    private MutableLiveData<BarCodeBean> mBarCode;
    private CheckBox lockBarCodeBtn;
    private BarCodePresenter mBarCodePresenter;
    private TextView barCodeInfoView;
    private RecyclerView mRecyclerView;
    private AddSubViewHolder mAddSubViewHolder;
    private UHFSmallCodeAdapter mCodeAdapter;
    private TextView codeCountView;
    private TextView bigCodeView;
    /**
     * Raw scanned text of the big code, kept apart from bigCodeView, which shows only the parsed
     * code; this raw text is what gets submitted.
     */
    private String bigCodeLink;
    private CheckBox strictBtn;
    private ModuleParamsDao mModuleParamsDao;
    private SharedPreferences mSharedPreferences;
    private QMUITipDialog progressTipDialog;
    private ScanUtil scanUtil;


    /**
     * Static, so every instance of this screen shares it: it runs inventoryThread and receives the
     * timer's messages.
     */
    private static Handler handler = new Handler();

    private final int MSG_INVENTORY = 1;
    private final int MSG_INVENTORY_TIME = 1001;
    public boolean isConnectUHF = false;
    /**
     * True while inventory polling is running; inventory() reads it to decide between starting and
     * stopping.
     */
    private boolean isReader = false;
    public UHFRManager mUhfrManager;
    private Timer timer;

    /**
     * Set to 0 in initModule when the reader reports hardware "1.1.01"; it is static and is never
     * reset there.
     */
    public static int type = -1;

    private long speed = 0;
    private boolean stopThread = false;

    private KeyReceiver keyReceiver;

    @Override
    protected int operationView() {
        return R.layout.activity_factory_package_uhf;
    }

    @Override
    public void initView(View view) {
        View addSubView = findViewById(R.id.view_add_sub);
        strictBtn = findViewById(R.id.cb_strict_btn);
        mAddSubViewHolder = new AddSubViewHolder(addSubView);

        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        bigCodeView = findViewById(R.id.tv_big_qr_code);
    }

    @Override
    protected void bindData() {
        mBarCode = new MutableLiveData<>();
        readyScanBtn.setText("开始扫描EPC码");

        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_factory_packing_uhf));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean result) {
                        clearInfo();
                        SnbToast.showLong("数据已清空");
                    }
                }));
            }
        });
        updateNavView(navBean);
        // Starts the package limit at 20; the stored TOP_LIMIT entry, when the observer below
        // delivers it, replaces this value.
        mAddSubViewHolder.bindData(20);
        mCodeAdapter = new UHFSmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // Each emission is matched by params key, so only the three known keys change the views
        // and any other entry is skipped.
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(), com.alleza.aiupda.bean2.local.Module.FACTORY_PRODUCT_PACKING.name())
                .observe(this, new Observer<List<ModuleParamsEntity>>() {
                    @Override
                    public void onChanged(List<ModuleParamsEntity> list) {
                        for (ModuleParamsEntity entity : list) {
                            if (ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name().equals(entity.getParams())) {
                                lockBarCodeBtn.setChecked(entity.isLockBarCode());
                            } else if (ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT.name().equals(entity.getParams())) {
                                mAddSubViewHolder.bindData(entity.getPackageTopLimit());
                            } else if (ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT.name().equals(entity.getParams())) {
                                strictBtn.setChecked(entity.isTopLimitStrict());
                            }
                        }
                    }
                });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // A null product clears the label, which is how clearInfo empties it.
        mBarCode.observe(this, new Observer<BarCodeBean>() {
            @Override
            public void onChanged(BarCodeBean bean) {
                String show = "";
                if (bean != null) {
                    show = bean.getBarCode() + "\n" + bean.getSkuName();
                }
                barCodeInfoView.setText(show);
            }
        });

        // Typed input goes through onScanResult exactly like a hardware scan, so it is parsed and
        // routed by its code type.
        barCodeInfoView.setOnClickListener(view -> dialogShow(DialogFactory.inputDialog(getContext(), "手动输入产品69码", "请输入产品69码", FactoryPackageUHFActivity.this::onScanResult)));

        mCodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Any row can be removed, including an unbound newest row, which lifts the block
                // on scanning another small code.
                if (view.getId() == R.id.img_remove_btn) {
                    mCodeAdapter.removeAt(position);
                    updateCodeCount();
                }
            }
        });

    }

    @Override
    protected void onSubmitClick() {
        bindCodeProduct();
    }

    @Override
    protected void onScanClick() {
        // The scan button toggles polling through inventory(), so a second press stops it.
        inventory();
    }

    @Override
    protected void operation() {
        super.operation();
        // The presenter is also a lifecycle observer, and its lookup results come back through
        // requestBarCodeResult.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);
    }

    /**
     * Resets the package after a successful bind or the nav clear action; bigCodeLink is left as
     * is but is overwritten by the next big code, since the emptied view sends that scan down the
     * first-big-code path.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        // With lock checked the product stays, so several packages of the same product can be
        // packed in a row.
        if (!lockBarCodeBtn.isChecked()) {
            mBarCode.postValue(null);
        }
        bigCodeView.setText("");
        updateCodeCount();
    }

    /**
     * Built once and reused; besides showing progress, its showing state serves as the busy flag
     * that blocks a second barcode lookup in onScanResult.
     */
    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    public void requestBarCodeResult(boolean isSuccess, List<BarCodeBean> beanList, String msg) {
        // Dismissed before any branch, so both success and failure release the busy flag set in
        // onScanResult.
        getProgressTipDialog().dismiss();

        if (isSuccess) {
            // A single match is applied directly; any other count opens a product menu and applies
            // only a BarCodeBean the user picks.
            if (beanList.size() == 1) {
                replaceBarCode(beanList.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), beanList, new DialogFactory.ActionListener<IItemBean>() {
                    @Override
                    public void onClick(IItemBean result) {
                        if (result instanceof BarCodeBean) {
                            replaceBarCode((BarCodeBean) result);
                        }
                    }
                }));
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    /**
     * Sets the product outright when none is chosen; a different barcode asks for confirmation
     * first, and the same barcode changes nothing.
     */
    private void replaceBarCode(BarCodeBean barCodeBean) {
        if (mBarCode.getValue() == null) {
            mBarCode.postValue(barCodeBean);
        } else {
            if (!barCodeBean.getBarCode().equals(mBarCode.getValue().getBarCode())) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName() + "\n是否替换为:\n" + barCodeBean.getBarCode() + "\n" + barCodeBean.getSkuName())
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                mBarCode.postValue(barCodeBean);
                            }
                        })
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .create());
            }
        }
    }

    private void updateCodeCount() {
        codeCountView.setText("数量:" + mCodeAdapter.getData().size());
    }

    /**
     * Checks run in a fixed order and stop at the first failure: product chosen, barcode not
     * empty, big code present, at least one small code, then the strict count.
     */
    private void bindCodeProduct() {
        if (mBarCode.getValue() == null) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }

        String bigCode = bigCodeView.getText().toString().trim();
        String barCode = mBarCode.getValue().getBarCode();
        List<SmallCodeBean> codeList = mCodeAdapter.getData();

        if (StringUtil.isEmpty(barCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }

        if (StringUtil.isEmpty(bigCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫大码"));
            return;
        }

        if (codeList.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描产品二维码"));
            return;
        }

        // Strict mode needs the exact limit: with a limit of 20 and 18 codes scanned it fails,
        // while without strict mode 18 codes may be submitted.
        if (strictBtn.isChecked() && codeList.size() != mAddSubViewHolder.getLimitNumber()) {
            tipShow(QMTipExt.getFail(getContext(), "扫入数量与箱规不符"));
            return;
        }

        getProgressTipDialog().show();
        // On success the package is cleared; on failure nothing is cleared, so the same data can
        // be submitted again.
        HttpPdaModel2.bindThreeCodeUHF(barCode, bigCode, bigCodeLink, codeList, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                getProgressTipDialog().dismiss();
                SnbToast.showLong("绑定成功");
                clearInfo();
            }

            @Override
            public void onFail(int errCode, String msg) {
                getProgressTipDialog().dismiss();
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("绑定失败:\n" + StringUtil.formatError(errCode, msg)).create());
            }
        });

    }

    /**
     * Returns the sound to play for the scan; every path that is not an early return ends by
     * clearing the focused input.
     */
    @Override
    public PlayStruct onScanResult(String result) {
        PlayStruct playStruct = SoundStructManager.getNormal();
        // When canScan() is false the scan is ignored and only the input is cleared.
        if (canScan()) {
            if (StringUtil.isEmpty(result)) {
                clearQrCodeFocusEdit();
                return playStruct;
            }

            ScanCodeInfoBean codeInfoBean = ScanCodeUtil.parsingCode(result);
            if (codeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
                if (mBarCode.getValue() == null) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }

                // The limit also caps scanning: with a limit of 20 and 20 codes listed, the 21st
                // scan is refused with a warning sound.
                if (mCodeAdapter.getData().size() >= mAddSubViewHolder.getLimitNumber()) {
                    tipShow(QMTipExt.getInfo(getContext(), "已经到达最大个数了,请先提交吧"));
                    return SoundStructManager.getWarning();
                }

                SmallCodeBean newItem = new SmallCodeBean();
                newItem.setCode(codeInfoBean);

                // Duplicate detection relies on SmallCodeBean equality, because contains compares
                // with equals.
                if (!mCodeAdapter.getData().contains(newItem)) {
                    // The newest code sits at index 0 and must have an EPC before another code is
                    // added, so each small code gets its tag in turn.
                    if (!mCodeAdapter.getData().isEmpty()) {
                        SmallCodeBean headItem = mCodeAdapter.getData().get(0);
                        if (headItem.getUhfCode() == null || headItem.getUhfCode().isEmpty()) {
                            SnbToast.showLong("请先绑定EPC码");
                            return SoundStructManager.getWarning();
                        }
                    }

                    // Index 0 is where inventoryThread writes the EPC, so the code just scanned is
                    // the one that gets bound.
                    mCodeAdapter.addData(0, newItem);
                    mRecyclerView.smoothScrollToPosition(0);
                    updateCodeCount();
                    // inventory() toggles, so if polling is still running when this delayed call
                    // fires, polling stops instead of starting.
                    new Handler().postDelayed(() -> inventory(), 500);
                } else {
                    SnbToast.showSmart(newItem.getCode() + "已存在");
                    playStruct = SoundStructManager.getExist();
                }
            } else if (codeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                if (mBarCode.getValue() == null) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }

                String oldBigCode = bigCodeView.getText().toString().trim();
                if (oldBigCode.equals("")) {
                    // The raw scan is kept for submission while the view shows only the parsed
                    // code.
                    bigCodeLink = result;
                    bigCodeView.setText(codeInfoBean.getCode());
                    Snackbar.make(bigCodeView, "添加大码:" + codeInfoBean.getCode(), Snackbar.LENGTH_SHORT).show();
                } else {
                    String newBigCode = codeInfoBean.getCode();
                    if (newBigCode.equals(oldBigCode)) {
                        SnbToast.showSmart("大码相同");
                        return SoundStructManager.getExist();
                    } else {
                        playStruct = SoundStructManager.getExist();
                        // The replacing big code is applied from inside the dialog callback, so
                        // the current one stays until that callback runs.
                        dialogShow(DialogFactory.bigCodeExchange(getContext(), oldBigCode, newBigCode, new DialogFactory.ActionListener<Boolean>() {
                            @Override
                            public void onClick(Boolean confirm) {
                                bigCodeLink = result;
                                bigCodeView.setText(newBigCode);
                            }
                        }));
                    }
                }
            } else if (codeInfoBean.getCodeType() == CodeType.BAR_CODE) {
                // A visible progress dialog means a lookup is already pending, so a second barcode
                // is dropped with the normal sound.
                if (getProgressTipDialog().isShowing()) {
                    SnbToast.showSmart("正在请求....");
                    return SoundStructManager.getNormal();
                }
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(codeInfoBean.getCode());

            } else {
                SnbToast.showLong("未解析到条码信息");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        clearQrCodeFocusEdit();
        return playStruct;
    }

    /**
     * Saves the lock, limit and strict settings as three entities for the current user and module.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        List<ModuleParamsEntity> entities = new ArrayList<>();
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE, String.valueOf(lockBarCodeBtn.isChecked())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT, String.valueOf(mAddSubViewHolder.getLimitNumber())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT, String.valueOf(strictBtn.isChecked())));
        // The DAO write runs through SqlTask rather than directly in onDestroy.
        new SqlTask<>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(entities);
                return null;
            }
        }).execute();
    }

    /**
     * Builds one settings row for the current user under the factory packing module, with the
     * value stored under the given key.
     */
    private ModuleParamsEntity entity(ModuleParamsEntity.ModuleParamsKey key, String value) {
        ModuleParamsEntity entity = new ModuleParamsEntity();
        entity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        entity.setModule(com.alleza.aiupda.bean2.local.Module.FACTORY_PRODUCT_PACKING.name());

        entity.setKeyValue(key, value);
        return entity;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The reader is opened here each time the screen starts, so onResume and the scan button
        // find it set when the connection succeeds.
        initModule();
        UtilSound.initSoundPool(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Blocks the calling thread for half a second before the reader is closed.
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
        Log.e("pang", "onResume()");
        // Null when initModule found no manager instance.
        if (mUhfrManager != null)mUhfrManager.setCancleInventoryFilter();
        // 注册广播接收（特殊按键）
        registerKeyCodeReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("pang", "onPause()");
        // Leaving the screen stops polling before the key receiver is unregistered.
        stopInventory();
        unregisterReceiver(keyReceiver);
    }

    /**
     * Enables the two scan keys through ScanUtil only above API 24 (N), then sleeps half a second
     * in every case.
     */
    private void setScanKeyEnable() {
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
     * Sets isConnectUHF only when a power setting succeeds, first with the saved power and region,
     * then with power 30 and the region stored in uhf_setting.
     */
    private void initModule() {
        mUhfrManager = UHFRManager.getInstance();
        if (mUhfrManager != null) {
            SharedUtil sharedUtil = new SharedUtil(this);
            mSharedPreferences = getSharedPreferences("uhf_setting", Context.MODE_PRIVATE);
            // The same saved power is passed as both arguments.
            Reader.READER_ERR ret = mUhfrManager.setPower(sharedUtil.getPower(), sharedUtil.getPower());
            if (ret == Reader.READER_ERR.MT_OK_ERR) {
                isConnectUHF = true;
                mUhfrManager.setRegion(Reader.Region_Conf.valueOf(sharedUtil.getWorkFreq()));
                if (mUhfrManager.getHardware().equals("1.1.01")) type = 0;
            } else {
                Reader.READER_ERR setRet1 = mUhfrManager.setPower(30, 30);
                if (setRet1 == Reader.READER_ERR.MT_OK_ERR) {
                    isConnectUHF = true;
                    // The fallback region comes from the "freRegion" preference, defaulting to 1
                    // when it is missing.
                    Reader.Region_Conf lastFreRegion = Reader.Region_Conf.valueOf(mSharedPreferences.getInt("freRegion", 1));
                    mUhfrManager.setRegion(lastFreRegion);
                } else {
                    Toast.makeText(this, getString(R.string.brvah_load_failed), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.brvah_load_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the reader and drops the reference, so initModule fetches the manager again on the
     * next onStart.
     */
    private void closeModule() {
        if (mUhfrManager != null) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }

    /**
     * Reads the key code from the "keyCode" extra, falling back to "keycode" when that is 0, and
     * reads the "keydown" flag.
     */
    private class KeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            boolean keyDown = intent.getBooleanExtra("keydown", false);
        }
    }

    /**
     * A new receiver is created on each onResume and unregistered in onPause, so registrations are
     * always paired.
     */
    private void registerKeyCodeReceiver() {
        keyReceiver = new KeyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        filter.addAction("android.intent.action.FUN_KEY");

        registerReceiver(keyReceiver, filter);
    }

    /**
     * Polls the reader on the main looper. Each pass re-posts itself with no delay (a second
     * after a refused tag), so polling runs until stopInventory() removes the callback or a pass
     * returns early after binding an EPC.
     */
    private final Runnable inventoryThread = new Runnable() {
        @Override
        public void run() {
            // strUII holds the EPC in hex and strBID holds the value that is parsed and bound,
            // which is the embedded data when present and otherwise the EPC.
            String strUII = "";
            String strBID = "";
            long pause = 0;

            SnbLog.e("inventoryThread is running");

            // Performs a timed inventory with argument 50 that returns EPC and TID tag info, or
            // null.
            List<Reader.TAGINFO> listTag = mUhfrManager.tagEpcTidInventoryByTimer((short) 50);
            if (listTag == null) {
                SnbLog.e("listTag = null");
            }

            List<SmallCodeBean> codes = mCodeAdapter.getData();
            // With no small codes in the list, or the newest one already bound, there is nothing to
            // bind a tag to, so the tags are ignored and polling continues.
            if ((codes.isEmpty()) || !StringUtil.isEmpty(codes.get(0).getUhfCode()) || listTag == null || listTag.isEmpty()) {
                speed = 0;
            } else {
                SnbLog.e("inventory listTag size = " + listTag.size());
                for (Reader.TAGINFO info : listTag) {
                    // Embedded data replaces the EPC only when it exists and has a positive
                    // length.
                    strUII = Tools.Bytes2HexString(info.EpcId, info.EpcId.length);
                    strBID = strUII;
                    if (info.EmbededData != null && info.EmbededDatalen > 0) {
                        strBID = Tools.Bytes2HexString(info.EmbededData, info.EmbededDatalen);
                    }
                    //扫描输入
                    SnbLog.e("扫描输入:" + "{" + strUII + "--" + strBID + "}");
                    ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(strBID);
                    // Tags that do not parse as EPC codes are skipped and the loop moves to the
                    // next tag.
                    if (scanCodeInfoBean.getCodeType() == CodeType.EPC_CODE) {
                        SmallCodeBean bean = codes.get(0);
                        // One EPC may belong to only one small code. A tag already in the list is
                        // reported as existing and polling continues a second later.
                        if (mCodeAdapter.isContainEpc(strBID) == false) {
                            bean.setUhfCode(strBID);
                            UtilSound.play(UtilSound.SOUND_OK, 0);
                            mCodeAdapter.notifyItemChanged(0);
                            stopInventory();
                            // EPC bound to the newest code: stop polling
                            return;
                        } else {
                            SnbToast.showSmart(strBID+"已存在");
                            playSound(SoundStructManager.getExist());
                            UtilSound.play(UtilSound.SOUND_DUPLICATE, 0);

                            pause = 1*1000;
                        }
                        // The first EPC-type tag settles the pass, so later tags in the same batch
                        // wait for a later pass.
                        break;
                    }
                }
            }
            // Reposts with no delay unless a duplicate set the one second pause.
            handler.postDelayed(inventoryThread, pause);
        }
    };

    /**
     * Shows a timeout and does nothing when the reader is missing or never connected.
     */
    public void inventory() {
        if (mUhfrManager == null || !isConnectUHF) {
            SnbToast.showSmart("连接超时");
            return;
        }
        if (!isReader) {
            inventoryEPC();
        } else {
            stopInventory();
        }
    }

    /**
     * The flag and button text change before the first poll, so a second press of the scan button
     * reaches stopInventory.
     */
    private void inventoryEPC() {
        isReader = true;
        readyScanBtn.setText("停止扫描");
        SnbToast.showSmart("开始扫描");
        // The timer is created only when absent; stopInventory cancels and clears it, so the next
        // start schedules a new one that begins after one second and repeats every second.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_INVENTORY_TIME);
                }
            }, 1000, 1000);//延时1s后每隔1s执行一次run方法
        }
        handler.postDelayed(inventoryThread, 0);
    }

    /**
     * Called from the scan button toggle, from onPause and after an EPC is bound.
     */
    private void stopInventory() {
        // Without a connected reader inventory() starts no read, so nothing is cancelled and a
        // timeout is shown. isReader is reset below in every case.
        if (isConnectUHF) {
            if (isReader) {
                // Removing the queued runnable stops polling; a pass already running finishes and
                // may repost once.
                handler.removeCallbacks(inventoryThread);

                isReader = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                SnbToast.showSmart("停止扫描");
                readyScanBtn.setText("开始扫描EPC码");
            }
        } else {
            SnbToast.showSmart("通讯超时");
        }
        isReader = false;
    }

}
