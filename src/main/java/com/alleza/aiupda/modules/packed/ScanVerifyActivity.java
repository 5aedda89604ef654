/*
 * Verifies packed cartons against one chosen product. The user first fixes a product bar code by
 * scanning it or typing it in. If the lookup returns several products, the user picks one from a
 * list. Each big (carton) code scanned after that is sent to the server with the product bar code
 * and the expected count per carton. The returned small codes are checked for count and for bar
 * code, and the pass or fail result is stored per big code in verifiedList, which drives the
 * total, passed and failed counters. The shared progress dialog shows that a request is running
 * and also blocks new bar code lookups while it is visible.
 */
package com.alleza.aiupda.modules.packed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.google.android.material.snackbar.Snackbar;
import com.alleza.aiupda.R;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.BarCodeBean;
import com.alleza.aiupda.bean2.BigCodeBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BarCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.AddSubViewHolder;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanVerifyActivity extends PdaActivity implements BarCodePresenter.IBarCodeView {

    /**
     * Holds one entry per distinct big code. Scanning the same carton again overwrites its earlier
     * result instead of adding a new one, so the counters count cartons, not scans.
     */
    private List<VerifyResult> verifiedList = new ArrayList<>();
    private AddSubViewHolder mAddSubViewHolder;
    private TextView barCodeInfoView;
    private TextView codeCountView;
    private TextView totalNumTV;
    private TextView succeedNumTV;
    private TextView failedNumTV;
    private TextView bigCodeView;
    private TextView errorMsgTV;  //检测出来的错误信息，  核验成功，或者提示装箱规格异常.
    private ImageView tipsImg;
    private BarCodePresenter mBarCodePresenter;
    /**
     * The selected product. It stays null until the first bar code lookup succeeds. onScanResult
     * rejects big codes while it is null, and getCodeInspection reads its bar code.
     */
    private MutableLiveData<BarCodeBean> mBarCode;
    /**
     * Created lazily and shared by the bar code lookup and the carton verification request. Its
     * showing state is checked in onScanResult to refuse overlapping bar code lookups.
     */
    private QMUITipDialog progressTipDialog;


    @Override
    public void initView(View view) {
        View addSubView = findViewById(R.id.view_add_sub);
        mAddSubViewHolder = new AddSubViewHolder(addSubView);
        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        codeCountView = findViewById(R.id.tv_code_count);
        errorMsgTV = findViewById(R.id.tv_error);
        totalNumTV = findViewById(R.id.tv_total_num);
        succeedNumTV = findViewById(R.id.tv_succeed_num);
        failedNumTV = findViewById(R.id.tv_failed_num);
        tipsImg = findViewById(R.id.img_tips);
        bigCodeView = findViewById(R.id.tv_big_qr_code);
        // The inherited submit button is relabeled but hidden, and onSubmitClick is empty, so
        // clearing is reached through the nav bar's right text.
        submitBtn.setText("清空");
        submitBtn.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        mBarCode = new MutableLiveData<>();
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_scan_verify));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // Asks for confirmation before clearing. clearInfo resets the carton results but
                // keeps the selected product in mBarCode.
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean isTrue) {
                        clearInfo();
                    }
                }));
            }
        });
        updateNavView(navBean);
        // Passes 20 to the add/sub holder. Its getLimitNumber later supplies the expected
        // small-code count for each carton check.
        mAddSubViewHolder.bindData(20);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Shows the bar code and SKU name on two lines. A null product clears the text.
        mBarCode.observe(this, bean -> {
            String barCodeInfo = "";
            if (bean != null) {
                barCodeInfo = bean.getBarCode() + "\n" + bean.getSkuName();
            }
            barCodeInfoView.setText(barCodeInfo);
        });
        barCodeInfoView.setOnClickListener(v -> {
            // Manually entered text goes through onScanResult exactly like scanned input, so it
            // must still parse as a bar code or big code.
            dialogShow(DialogFactory.inputDialog(getContext(), "手动输入产品69码", "请输入产品69码", this::onScanResult));
        });
    }

    @Override
    protected void operation() {
        super .operation();
        // The presenter reports lookup results back through requestBarCodeResult. Registering it
        // as a lifecycle observer ties it to this activity's lifecycle.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);
    }

    @Override
    protected int operationView() {
        return R.layout.activity_scan_verify;
    }

    /**
     * Resets the counters, the last message and the icon, but not mBarCode, so later big codes are
     * still checked against the same product.
     */
    private void clearInfo() {
        codeCountView.setText("箱规：0");
        errorMsgTV.setText("");
        tipsImg.setImageResource(0);
        bigCodeView.setText("");
        verifiedList.clear();
        updateNum();
    }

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
    protected void onSubmitClick() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestBarCodeResult(boolean isSuccess, List<BarCodeBean> productList, String error) {
        // The dialog was shown in onScanResult just before the lookup, so it is dismissed on
        // success and on failure alike.
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            // A single match is applied directly. Any other size opens a selection menu, and only
            // a BarCodeBean chosen from it is applied.
            if (productList.size() == 1) {
                replaceBarCode(productList.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), productList, new DialogFactory.ActionListener() {
                    @Override
                    public void onClick(Object object) {
                        if (object instanceof BarCodeBean) {
                            replaceBarCode((BarCodeBean) object);
                        }
                    }
                }));
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), error));
        }
    }


    private void replaceBarCode(BarCodeBean currentBarCode) {
        // For the first product no confirmation is needed. After that, scanning the same bar code
        // again does nothing, while a different one asks before replacing the current product.
        if (mBarCode.getValue() == null) {
            //首次扫描条形码
            mBarCode.postValue(currentBarCode);
            return;
        }
        String currentBarCodeStr = currentBarCode.getBarCode();
        if (currentBarCodeStr.equals(mBarCode.getValue().getBarCode())) {
            return;
        }
        dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName() + "\n" + "是否替换为:\n" + currentBarCode.getBarCode() + "\n" + currentBarCode.getSkuName())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // postValue delivers the new product to the observer on the main thread, which
                    // refreshes barCodeInfoView.
                    mBarCode.postValue(currentBarCode);
                })
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .create());
    }

    private void getCodeInspection(String bigCode) {
        getProgressTipDialog().show();
        // mBarCode is non-null here because onScanResult only calls this after checking it.
        String barCode = mBarCode.getValue().getBarCode();
        HttpPdaModel2.scanVerify(bigCode, barCode, String.valueOf(mAddSubViewHolder.getLimitNumber()),new MvpCallBack<BigCodeBean>() {
            @Override
            public void onSuccess(BigCodeBean data) {
                getProgressTipDialog().dismiss();
                List<SmallCodeBean> smallCodeBeanList = new ArrayList<>();
                boolean error = false;
                int errorCount = 0;
                // The actual count from the server is shown before any check, so a wrong count is
                // visible even when the check fails.
                codeCountView.setText("箱规：" + data.getSmallCode().size());

                // A wrong count fails the carton at once, and the bar codes are not examined.
                // Example: limit 20, server returns 18 small codes, so the message is "箱规不符".
                if (data.getSmallCode().size() != mAddSubViewHolder.getLimitNumber()) {
                    verifyFailed(bigCode,"箱规不符");
                    return;
                }


                // Each small code whose bar code differs from the selected product is counted.
                // Example: 20 codes with 2 from another product gives "包含不符合的条形码2个".
                for (SmallCodeBean smallCodeBean : data.getSmallCode()) {
                    if (!barCode.equals(smallCodeBean.getBarCode())) {
                        smallCodeBean.setDifferent(true);
                        smallCodeBeanList.add(0, smallCodeBean);
                        errorCount++;
                        error = true;
                    } else {
                        smallCodeBean.setDifferent(false);
                        smallCodeBeanList.add(smallCodeBean);
                    }
                }

                if (error) {
                    verifyFailed(bigCode,"包含不符合的条形码" + errorCount + "个");
                } else {
                    verifySuccess(bigCode);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                getProgressTipDialog().dismiss();
                SnbToast.showSmart(error);
                playSound(SoundStructManager.getError());
            }
        });
    }

    private void verifyFailed(String bigCode,String errorMsg){
        // Plays the warning sound and shows the message in red with the error icon, then records a
        // failure for the carton.
        playSound(SoundStructManager.getWarning());
        errorMsgTV.setText(errorMsg);
        errorMsgTV.setTextColor(Color.parseColor("#EF5350"));
        tipsImg.setImageResource(R.drawable.icon_verify_error);

        for (VerifyResult result : verifiedList) {
            // If the carton was verified before, only its flag changes. A carton that fails after
            // passing moves from the passed count to the failed count, and the total stays the
            // same.
            if (bigCode.equals(result.getBigCode())) {
                result.setSucceed(false);
                updateNum();
                return;
            }
        }
        VerifyResult result = new VerifyResult();
        result.setBigCode(bigCode);
        result.setSucceed(false);
        verifiedList.add(result);
        updateNum();
    }
    private void verifySuccess(String bigCode){
        // Mirrors verifyFailed in green: an existing entry for the big code is set to passed,
        // otherwise a new passed entry is appended.
        playSound(SoundStructManager.getSuccess());
        errorMsgTV.setText("核验通过");
        errorMsgTV.setTextColor(Color.parseColor("#5DC564"));
        tipsImg.setImageResource(R.drawable.icon_verify_success);
        for (VerifyResult result : verifiedList) {
            if (bigCode.equals(result.getBigCode())) {
                result.setSucceed(true);
                updateNum();
                return;
            }
        }
        VerifyResult result = new VerifyResult();
        result.setBigCode(bigCode);
        result.setSucceed(true);
        verifiedList.add(result);
        updateNum();
    }

    private void updateNum() {
        // Recounts the whole list on every change, so the total always equals the list size.
        int failedCount = 0;
        int succeedCount = 0;
        for (VerifyResult result : verifiedList) {
            if (result.isSucceed()) {
                succeedCount++;
            } else {
                failedCount++;
            }
        }
        totalNumTV.setText(String.valueOf(succeedCount + failedCount));
        succeedNumTV.setText(String.valueOf(succeedCount));
        failedNumTV.setText(String.valueOf(failedCount));
    }


    @Override
    public PlayStruct onScanResult(String result) {
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(result)) {
            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(result);
            if (scanCodeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                // A big code is refused until a product is selected, and the error sound is
                // returned.
                if (mBarCode.getValue() == null) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getError();
                }
                bigCodeView.setText(scanCodeInfoBean.getCode());
                Snackbar.make(bigCodeView, "添加大码:" + scanCodeInfoBean.getCode(), Snackbar.LENGTH_SHORT).show();
                // The pass, fail or error sound for the carton is played later from the request
                // callback, while this method still returns the normal sound.
                getCodeInspection(scanCodeInfoBean.getCode());
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BAR_CODE) {
                // The progress dialog is also shown during carton verification, so a bar code
                // scanned while either request is running is refused.
                if (getProgressTipDialog().isShowing()) {
                    SnbToast.showSmart("正在请求....");
                    return SoundStructManager.getNormal();
                }
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(scanCodeInfoBean.getCode());
            } else {
                SnbToast.showLong("请扫描大箱码或者条形码");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        // Runs on every path except the two early returns above.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    /**
     * Verification outcome for one big code. succeed is overwritten whenever that carton is
     * checked again.
     */
    class VerifyResult {
        private String bigCode;
        private boolean succeed;

        public boolean isSucceed() {
            return succeed;
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        public String getBigCode() {
            return bigCode;
        }

        public void setBigCode(String bigCode) {
            this.bigCode = bigCode;
        }
    }

}
