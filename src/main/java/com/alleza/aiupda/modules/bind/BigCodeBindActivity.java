/*
 * Collects scanned outer-box big codes into a list and submits them in one bind request. Each scan
 * arrives through onScanResult, which parses it, keeps only BIG_CODE types, rejects duplicates and
 * adds new codes to the top of the adapter's list. That adapter list is the single store shared by
 * scanning, row removal, clearing and submission. The submit button calls bindCodeProduct, and the
 * nav-bar clear action empties the list after a confirm dialog. Every change to the list is
 * followed by updateCodeCount so the count label matches.
 */
package com.alleza.aiupda.modules.bind;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.BigCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.BigCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BigCodeBindActivity extends PdaActivity {

    /**
     * Scan limit: onScanResult refuses new big codes, with a tip and the warning sound, once the
     * list is past this size.
     */
    private static int MAX_SIZE = 500;

    private TextView codeCountView;
    private RecyclerView mRecyclerView;

    /**
     * Holds the scanned BigCodeBeans; its data list is the only copy of the codes waiting to be
     * sent.
     */
    private BigCodeAdapter mCodeAdapter;

    private QMUITipDialog progressTipDialog;

    @Override
    public void initView(View v) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
    }

    @Override
    protected void bindData() {
        mCodeAdapter = new BigCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_big_code_bind));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // Clearing runs only from the dialog's confirm callback, so dismissing the dialog
                // keeps the list.
                dialogShow(DialogFactory.clearData(getContext(), result -> {
                    cleanInfo();
                    SnbToast.showLong("数据已清空");
                }));
            }
        });
        updateNavView(navBean);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        // The count is refreshed on any child click, not just removal; that only re-reads the list
        // size.
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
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
    protected void operation() {
        super.operation();
    }

    private void cleanInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        updateCodeCount();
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

    private void updateCodeCount() {
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", mCodeAdapter.getData().size()));
    }

    /**
     * Sends every listed code in one request. An empty list is rejected locally and nothing is
     * sent. On success the list is cleared of the sent codes, so codes scanned while the request
     * was pending stay; on failure it is kept so the same codes can be submitted again.
     */
    private void bindCodeProduct() {
        // A snapshot, not the adapter's live list: the success handler needs it to tell the sent
        // codes from ones added afterwards.
        List<BigCodeBean> codeBeans = new ArrayList<>(mCodeAdapter.getData());
        if (codeBeans.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描外箱大码"));
            return;
        }
        HttpPdaModel2.bigCodeBind(codeBeans, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SnbToast.showLong("大码绑定成功");
                // Example: [A, B] was sent, and C was scanned while waiting, so the list is [C, A,
                // B]; after removeAll it is [C]. Matching uses BigCodeBean equality.
                List<BigCodeBean> scannedSince = new ArrayList<>(mCodeAdapter.getData());
                scannedSince.removeAll(codeBeans);
                // cleanInfo also clears the scan input; the list is then replaced by the leftovers
                // and the count recomputed.
                cleanInfo();
                mCodeAdapter.setList(scannedSince);
                updateCodeCount();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("绑定失败:\n" + StringUtil.formatError(errorCode, msg))
                        .create());
            }
        });
    }


    @Override
    public PlayStruct onScanResult(String codeStr) {
        SnbLog.e(">>>>>>>扫描获得：" + codeStr);
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(codeStr)) {
            ScanCodeInfoBean codeBean = ScanCodeUtil.parsingCode(codeStr);
            CodeType codeType = codeBean.getCodeType();
            if (codeType == CodeType.BIG_CODE) {
                if (mCodeAdapter.getData().size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    BigCodeBean bigCodeBean = new BigCodeBean();
                    bigCodeBean.setCode(codeBean);
                    // The duplicate check relies on BigCodeBean equality after setCode. A repeat
                    // shows a toast and the exist sound instead of being added.
                    if (!mCodeAdapter.getData().contains(bigCodeBean)) {
                        // Newest code goes to index 0 and is scrolled into view.
                        mCodeAdapter.addData(0, bigCodeBean);
                        mRecyclerView.smoothScrollToPosition(0);
                        updateCodeCount();
                    } else {
                        SnbToast.showSmart(bigCodeBean.getCode() + "已存在");
                        playStruct = SoundStructManager.getExist();
                    }
                }
            } else {
                SnbToast.showLong("请扫描外箱大码");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        // Runs on every path so the next scan starts from an empty input.
        clearQrCodeFocusEdit();
        return playStruct;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int operationView() {
        return R.layout.activity_big_code_bind;
    }
}
