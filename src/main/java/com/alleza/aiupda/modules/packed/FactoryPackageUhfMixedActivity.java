/*
 * Drives a packing screen that ties one product barcode, one big code and a list of small codes
 * together, with each small code paired to a UHF tag EPC read from the handheld reader. Scans
 * enter through onScanResult and are sorted by the type ScanCodeUtil.parsingCode reports. A
 * barcode goes to the presenter and comes back through requestBarCodeResult into the mBarCode
 * LiveData. A new small code is inserted at the top of the list, and half a second later reading
 * is toggled so inventoryThread can fill that row's EPC. Submitting validates everything and posts
 * it to the server. The reader is opened in onStart and closed in onStop, while the key receiver
 * is registered in onResume and removed in onPause.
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

import com.google.android.material.snackbar.Snackbar;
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
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the presenter's view callback, so product lookups started from onScanResult return
 * through requestBarCodeResult.
 */
public class FactoryPackageUhfMixedActivity extends PdaActivity implements BarCodePresenter.IBarCodeView {
    private BarCodePresenter mBarCodePresenter;
    private AddSubViewHolder mAddSubViewHolder;
    private TextView barCodeInfoView;
    private CheckBox lockBarCodeBtn;
    private RecyclerView mRecyclerView;
    private UHFSmallCodeAdapter mCodeAdapter;
    /**
     * Holds the current product; null means none is chosen. Both the small-code and big-code scan
     * paths refuse input while it is null, and bindEvent observes it to refresh the product text.
     */
    private MutableLiveData<BarCodeBean> mBarCode;
    private TextView codeCountView;
    private TextView bigCodeView;
    /**
     * Holds the raw scanned string of the big code, while bigCodeView shows only the parsed code.
     * It is always set together with that view, and both are sent on submit.
     */
    private String bigCodeLink;
    private ModuleParamsDao mModuleParamsDao;
    private CheckBox strictBtn;
    private QMUITipDialog progressTipDialog;
    /**
     * 外来读写器模块
     */
    public UHFRManager mUhfrManager;
    private SharedPreferences mSharedPreferences;
    /**
     * Static, so it keeps its value across instances. It is set to 0 only when the reader reports
     * the hardware string checked in initModule, and otherwise stays -1.
     */
    public static int type = -1;
    private Timer timer;
    private final int MSG_INVENTORY = 1;
    /**
     * Message the timer sends to the shared handler once a second while reading is on.
     */
    private final int MSG_INVENTORY_TIME = 1000 + 1;
    /**
     * Set true by initModule once a power setting succeeds. inventory refuses to start without it,
     * and stopInventory shows a timeout notice instead of stopping.
     */
    public boolean isConnectUHF = false;
    /**
     * True while inventoryThread is being posted. inventory uses it to decide whether a call
     * starts or stops reading.
     */
    private boolean isReader = false;
    /**
     * Shared by every instance. inventoryThread is posted and removed through this same object, so
     * cancelling has to go through it too.
     */
    private static Handler handler = new Handler();
    private ScanUtil scanUtil;
    private long speed = 0;
    private boolean stopThread = false;


    @Override
    protected int operationView() {
        return R.layout.activity_factory_uhf_mixed;
    }

    @Override
    public void initView(View view) {
        final View addSubView =  findViewById(R.id.view_add_sub);
        strictBtn = findViewById(R.id.cb_strict_btn);
        // The holder owns the package limit control; getLimitNumber is read both when scanning and
        // when submitting.
        mAddSubViewHolder = new AddSubViewHolder(addSubView);
        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        bigCodeView = findViewById(R.id.tv_big_qr_code);
    }

    @Override
    protected void bindData() {
        // Created here because bindEvent observes it, so bindData has to run first or that observe
        // call has nothing to attach to.
        mBarCode = new MutableLiveData<>();
        // The base scan button's label switches between this text and the stop text as reading
        // starts and stops.
        readyScanBtn.setText("开始扫描EPC码");
        final NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_factory_packing_uhf_mixed));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // Asks for confirmation before clearInfo runs, so one tap cannot wipe a
                // half-packed box.
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean data) {
                        clearInfo();
                        SnbToast.showLong("数据已清空");
                    }
                }));
            }
        });
        updateNavView(navBean);
        // Default limit of 20 until the stored parameters below, if any, override it.
        mAddSubViewHolder.bindData(20);
        mCodeAdapter = new UHFSmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);
        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // Observes this user's stored parameters for the module, and the callback runs again on
        // every database change. Each entity's params key picks which control it sets, and any
        // other keys are ignored.
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(),
                Module.FACTORY_PRODUCT_PACKING.name()).observe(this, new Observer<List<ModuleParamsEntity>>() {
            @Override
            public void onChanged(List<ModuleParamsEntity> entities) {
                for (ModuleParamsEntity entity : entities) {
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
        mBarCode.observe(this, new Observer<BarCodeBean>() {
            @Override
            public void onChanged(BarCodeBean code) {
                // A null product, such as after clearInfo, leaves the info view empty.
                String text = "";
                if (code != null) {
                    text = code.getBarCode() + "\n" + code.getSkuName();
                }
                barCodeInfoView.setText(text);
            }
        });
        // Manual entry is routed through onScanResult, so typed text is parsed and gated exactly
        // like a scan.
        barCodeInfoView.setOnClickListener((v)->
            dialogShow(DialogFactory.inputDialog(getContext(),"手动输入产品69码","请输入产品69码",this::onScanResult))
        );
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
                // Removing a row only changes the list. The count text is refreshed on the next
                // line.
                mCodeAdapter.removeAt(position);
                updateCodeCount();
            }
        });
    }

    @Override
    protected void onSubmitClick() {
        bindCodeProduct();
    }

    @Override
    protected void onScanClick() {
        // The scan button toggles reading rather than always starting it.
        inventory();
    }

    @Override
    protected void operation() {
        super.operation();
        // The presenter is attached to this view and registered as a lifecycle observer so it
        // follows the activity's lifecycle.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);
    }

    /**
     * Empties the small codes and the big code, and keeps the product when the lock box is ticked
     * so the next box can reuse it. bigCodeLink is left as is, but submit cannot pass until a new
     * big-code scan sets it again together with the view.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<SmallCodeBean>());
        if (!lockBarCodeBtn.isChecked()) {
            // postValue updates asynchronously, so getValue can still return the old product right
            // after this call.
            mBarCode.postValue(null);
        }
        bigCodeView.setText("");
        updateCodeCount();
    }

    /**
     * Built lazily and reused. Whether it is showing also serves as the busy flag for barcode
     * lookups in onScanResult.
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
    public void requestBarCodeResult(boolean success, List<BarCodeBean> barCodeBeans, String msg) {
        // Dismissed on both outcomes, which also frees onScanResult to accept the next barcode.
        getProgressTipDialog().dismiss();
        if (success) {
            //只有一个结果时直接替换,否则让用户选择
            if (barCodeBeans.size() == 1) {
                replaceBarCode(barCodeBeans.get(0));
            } else {
                // The menu hands back a plain object, and only a BarCodeBean replaces the product.
                dialogShow(DialogFactory.productMenu(getContext(), barCodeBeans, data -> {
                    if (data instanceof BarCodeBean) {
                        replaceBarCode((BarCodeBean) data);
                    }
                }));
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    /**
     * With no current product the new one is set directly. A different barcode needs confirmation,
     * and the same barcode changes nothing.
     */
    private void replaceBarCode(final BarCodeBean code) {
        if (mBarCode.getValue() == null) {
            mBarCode.postValue(code);
        } else if (!code.getBarCode().equals(mBarCode.getValue().getBarCode())) {
            //确认是否替换当前装箱产品
            dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                    .setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName() + "\n是否替换为:\n"
                            + code.getBarCode() + "\n" + code.getSkuName())
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            mBarCode.postValue(code);
                        }
                    })
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).create());
        }
    }

    private void updateCodeCount() {
        // Shows the adapter's row count, so every add, remove or clear calls this afterwards.
        codeCountView.setText("数量:" + mCodeAdapter.getData().size());
    }

    /**
     * Checks run in this order and stop at the first failure: product, barcode text, big code, at
     * least one small code, then the strict count. For example, with a limit of 20 and strict
     * ticked, 19 rows are refused, while unticked they are sent.
     */
    private void bindCodeProduct() {
        if (mBarCode.getValue() == null) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        final String bigCode = bigCodeView.getText().toString().trim();
        final String barCode = mBarCode.getValue().getBarCode();
        final List<SmallCodeBean> codeList = mCodeAdapter.getData();
        // The product object can exist while its barcode text is still empty, so this is checked
        // on its own.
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
        if (strictBtn.isChecked() && codeList.size() != mAddSubViewHolder.getLimitNumber()) {
            tipShow(QMTipExt.getFail(getContext(), "扫入数量与箱规不符"));
            return;
        }
        // Shown before the request starts, and each callback dismisses it.
        getProgressTipDialog().show();
        HttpPdaModel2.bindThreeCodeUHFMixed(barCode, bigCode, bigCodeLink, codeList, new MvpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                getProgressTipDialog().dismiss();
                SnbToast.showLong("绑定成功");
                // After success the form is cleared for the next box, keeping the product if it is
                // locked.
                clearInfo();
            }

            @Override
            public void onFail(int code, String msg) {
                getProgressTipDialog().dismiss();
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("绑定失败:\n" + StringUtil.formatError(code, msg)).create());
            }
        });
    }

    @Override
    public PlayStruct onScanResult(String result) {
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(result)) {
            //解析扫码结果
            ScanCodeInfoBean scanCode = ScanCodeUtil.parsingCode(result);
            // A small code needs a chosen product and room under the limit, and a duplicate is
            // reported instead of added.
            if (scanCode.getCodeType() == CodeType.SMALL_CODE) {
                if (mBarCode.getValue() == null) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }
                // Applies whether or not strict is ticked. For example, with a limit of 20 and 20
                // rows, the 21st scan is refused.
                if (mCodeAdapter.getData().size() >= mAddSubViewHolder.getLimitNumber()) {
                    tipShow(QMTipExt.getInfo(getContext(), "已经到达最大个数了,请先提交吧"));
                    return SoundStructManager.getWarning();
                }
                final SmallCodeBean codeBean = new SmallCodeBean();
                codeBean.setCode(scanCode);
                // The duplicate test relies on SmallCodeBean equality within the adapter's list.
                if (!mCodeAdapter.getData().contains(codeBean)) {
                    // Inserted at index 0, so the newest code is row 0, the row inventoryThread
                    // writes the EPC into.
                    mCodeAdapter.addData(0, codeBean);
                    mRecyclerView.smoothScrollToPosition(0);
                    updateCodeCount();
                    // inventory toggles reading, so if reading is already on when this fires, the
                    // call stops it.
                    new Handler().postDelayed(() -> inventory(), 500);
                } else {
                    SnbToast.showSmart(codeBean.getCode() + "已存在");
                    playStruct = SoundStructManager.getExist();
                }
            } else if (scanCode.getCodeType() == CodeType.BIG_CODE) {
                if (mBarCode.getValue() == null) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }
                // The first big code is taken directly. The same code again only plays the exists
                // sound, and a different one needs confirmation through the exchange dialog.
                final String oldCode = bigCodeView.getText().toString().trim();
                if (oldCode.equals("")) {
                    // The full scanned text is kept as the link, and the view shows only the
                    // parsed code.
                    bigCodeLink = result;
                    bigCodeView.setText(scanCode.getCode());
                    Snackbar.make(bigCodeView, "添加大码:" + scanCode.getCode(), Snackbar.LENGTH_SHORT).show();
                } else {
                    final String newCode = scanCode.getCode();
                    if (newCode.equals(oldCode)) {
                        SnbToast.showSmart("大码相同");
                        return SoundStructManager.getExist();
                    } else {
                        // The exists sound plays even though the replacement is still waiting on
                        // the dialog.
                        playStruct = SoundStructManager.getExist();
                        dialogShow(DialogFactory.bigCodeExchange(getContext(), oldCode, newCode, new DialogFactory.ActionListener<Boolean>() {
                            @Override
                            public void onClick(Boolean data) {
                                bigCodeLink = result;
                                bigCodeView.setText(newCode);
                            }
                        }));
                    }
                }
            } else if (scanCode.getCodeType() == CodeType.BAR_CODE) {
                // Only one lookup at a time is allowed; while the tip dialog shows, further
                // barcodes are ignored.
                if (getProgressTipDialog().isShowing()) {
                    SnbToast.showSmart("正在请求....");
                    return SoundStructManager.getNormal();
                }
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(scanCode.getCode());
            } else {
                // Any other parsed type, including an EPC read through the scanner, falls here.
                playStruct = SoundStructManager.getUnKnow();
                SnbToast.showLong("未解析到条码信息");
            }
        }
        // Reached by every path except the early returns above.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Settings are read from the views here on the calling thread, and only the database write
        // runs inside the SqlTask.
        final List<ModuleParamsEntity> entities = new ArrayList<>();
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE, String.valueOf(lockBarCodeBtn.isChecked())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT, String.valueOf(mAddSubViewHolder.getLimitNumber())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT, String.valueOf(strictBtn.isChecked())));
        new SqlTask<>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(entities);
                return null;
            }
        }).execute();
    }

    /**
     * Builds one parameter row for the current user under the module, with the key deciding which
     * field the value fills.
     */
    private ModuleParamsEntity entity(ModuleParamsEntity.ModuleParamsKey moduleParamsKey, String value) {
        final ModuleParamsEntity entity = new ModuleParamsEntity();
        entity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        entity.setModule(Module.FACTORY_PRODUCT_PACKING.name());
        entity.setKeyValue(moduleParamsKey, value);
        return entity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opened on every start and closed in onStop, so the manager field is null while the
        // activity is stopped.
        initModule();
        UtilSound.initSoundPool(this);//初始化
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Blocks the calling thread for half a second before the reader is closed.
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
        if (mUhfrManager != null) {
            // onStart has already run initModule by now, so the manager is normally present. The
            // null check covers a failed fetch.
            mUhfrManager.setCancleInventoryFilter();
        }
        // A new receiver is created each time and removed in onPause, so each registration is
        // paired with one removal.
        registerKeyCodeReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("pang", "onPause()");
        // Reading stops before the activity pauses, which also removes the pending inventoryThread
        // post.
        stopInventory();
        unregisterReceiver(keyReceiver);
    }


    /**
     * Any broadcast with the keydown flag set stops reading. The key code is read from either
     * spelling of the extra.
     */
    private class KeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            boolean keyDown = intent.getBooleanExtra("keydown", false);
            if (keyDown) {
                stopInventory();
            }
        }
    }
    private KeyReceiver keyReceiver;
    /**
     * Listens for both function-key action names on the same receiver.
     */
    private void registerKeyCodeReceiver() {
        keyReceiver = new KeyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        filter.addAction("android.intent.action.FUN_KEY");
        registerReceiver(keyReceiver, filter);
    }
    /**
     * On versions above N it enables the two scan keys through ScanUtil, then sleeps half a second
     * either way.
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
     * First tries the stored power for both read and write. On success the region comes from the
     * stored work frequency; otherwise it falls back to 30 for both, with the region taken from
     * preferences. If both attempts fail, or no manager is returned, a toast is shown and
     * isConnectUHF is not set.
     */
    private void initModule() {
        mUhfrManager = UHFRManager.getInstance();
        if (mUhfrManager != null) {
            SharedUtil util = new SharedUtil(this);
            mSharedPreferences = getSharedPreferences("uhf_setting", Context.MODE_PRIVATE);
            //功率
            int power = util.getPower();
            //读写功率使用同一个值
            Reader.READER_ERR err = mUhfrManager.setPower(power, power);
            if (err == Reader.READER_ERR.MT_OK_ERR) {
                isConnectUHF = true;
                Reader.Region_Conf region = Reader.Region_Conf.valueOf(util.getWorkFreq());
                mUhfrManager.setRegion(region);
                // Only this exact hardware string sets type; any other leaves it unchanged.
                if (mUhfrManager.getHardware().equals("1.1.01")) {
                    type = 0;
                }
            } else if (mUhfrManager.setPower(30, 30) == Reader.READER_ERR.MT_OK_ERR) {
                //使用默认功率,频段从 sp 读取
                isConnectUHF = true;
                // The stored region is used, 1 when none is stored.
                int freRegion = mSharedPreferences != null ? mSharedPreferences.getInt("freRegion", 1) : 1;
                Reader.Region_Conf currentRegion = Reader.Region_Conf.valueOf(freRegion);
                mUhfrManager.setRegion(currentRegion);
            } else {
                Toast.makeText(this, getString(R.string.brvah_load_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.brvah_load_failed), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Nulling the field makes inventory refuse to read until onStart fetches a manager again.
     */
    private void closeModule() {
        if (mUhfrManager != null) {
            mUhfrManager.close();
            mUhfrManager = null;
        }
    }


    /**
     * Toggles reading: it starts when idle and stops when already running, after first checking
     * that a connected reader exists.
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
     * The timer is created only when none exists, with its first tick after one second and then
     * every second. The polling loop is posted at once.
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
        // When the reader never connected, inventory() started no read and only a timeout
        // notice is shown. isReader is cleared below in every case.
        if (isConnectUHF) {
            if (isReader) {
                // Removes only a pending post. A pass already running returns without reposting
                // when it calls stopInventory itself.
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
    /**
     * Polling loop for UHF tags. It reposts itself with no delay (a second after a refused tag), so
     * it keeps running until stopInventory removes the pending callback. Each pass does one timed
     * inventory with the value 50 and handles at most one new EPC.
     */
    private final Runnable inventoryThread = new Runnable() {
       @Override
       public void run() {
          SnbLog.e("inventoryThread is running");
          long pause = 0;
          // Each pass runs one timed read on the handler's thread, and the result may be null.
          List<Reader.TAGINFO> listTag = mUhfrManager.tagEpcTidInventoryByTimer((short) 50);
          if (listTag == null) {
              SnbLog.e("listTag = null");
          }
          // Tags are handled only when there is a top row still lacking an EPC. Otherwise the pass
          // falls to the else branch and reposts with no delay.
          final List<SmallCodeBean> data = mCodeAdapter.getData();
          if (!data.isEmpty() && StringUtil.isEmpty(data.get(0).getUhfCode()) && listTag != null && !listTag.isEmpty()) {
              SnbLog.e("inventory listTag size = " + listTag.size());
              Reader.TAGINFO taginfo;
              for (Iterator<Reader.TAGINFO> iterator = listTag.iterator(); ; ) {
                   String epc;
                   if (!iterator.hasNext()) {
                       break;
                   } else {
                      taginfo = iterator.next();
                      // The EPC is hex from EpcId, but when embedded data is present that hex is
                      // used instead.
                      epc = Tools.Bytes2HexString(taginfo.EpcId, taginfo.EpcId.length);
                      if (taginfo.EmbededData != null && taginfo.EmbededDatalen > 0) {
                          epc = Tools.Bytes2HexString(taginfo.EmbededData, taginfo.EmbededDatalen);
                      }

                      // Tags that do not parse as an EPC code are skipped, and the loop moves on
                      // to the next tag.
                      if (ScanCodeUtil.parsingCode(epc).getCodeType() == CodeType.EPC_CODE) {
                          // The EPC always goes to row 0. New small codes are inserted at index 0,
                          // so this is the most recently scanned code. The loop only runs this
                          // branch while the list is non-empty and that code has no EPC yet.
                          final SmallCodeBean smallCodeBean = data.get(0);
                          //如果检测到多个,则只选第一个,第二个和第三个...则不检测
                          if (!mCodeAdapter.isContainEpc(epc)) {
                              smallCodeBean.setUhfCode(epc);
                              UtilSound.play(UtilSound.SOUND_OK, 0);
                              mCodeAdapter.notifyItemChanged(0);//注意这一行代码需要有,否则有些情况下不刷新/数据没填充进去
                              // Stopping here and returning skips the repost below, which ends
                              // polling after one accepted tag.
                              stopInventory();//查询到一个标签后停止查询
                              return;
                          } else {
                              SnbToast.showSmart(epc + "已存在");
                              playSound(SoundStructManager.getExist());
                              UtilSound.play(UtilSound.SOUND_DUPLICATE, 0);
                              // A duplicate delays the next pass by one second, and the break
                              // ignores any remaining tags from this read.
                              pause = 1000;
                              break;
                          }
                      }
                   }
              }
          } else {
              // The counter is only reset here.
              speed = 0;
          }
          // This is reached after an empty read or a duplicate, so polling continues, a second
          // later after a duplicate.
          handler.postDelayed(inventoryThread, pause);
       }
    };

}
