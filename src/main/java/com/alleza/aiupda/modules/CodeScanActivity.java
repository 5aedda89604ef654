/*
 * Collects scanned codes into a list shown newest first, rejects repeats, and exports the list to
 * a timestamped text file. Scans arrive through onScanResult, which puts a new ScanCodeInfoBean at
 * the top and returns the sound to play. Tapping a child view of a row deletes that row, and a
 * long press copies its code to the clipboard. The submit button asks for read and write
 * permission, then writes one code per line and clears the list on success. The count label is
 * refreshed after every change to the adapter data.
 */
package com.alleza.aiupda.modules;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbTimeUtil;
import blq.ssnb.snbutil.SnbToast;

import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.ScanCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.util.TxtFileUtil;
import com.alleza.basesdk.PermissionUtils;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Locale;

public class CodeScanActivity extends PdaActivity {

    private RecyclerView mRecyclerView;
    private ScanCodeAdapter mCodeAdapter;
    private QMUITipDialog progressTipDialog;
    private TextView tv_ext_path, codeCountView;

    @Override
    public void initView(View view) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        tv_ext_path = findViewById(R.id.tv_ext_path);
    }

    @Override
    protected int operationView() {
        return R.layout.activity_kd_code;
    }

    /**
     * Relies on the views that initView looked up. The adapter is created here, so updateCodeCount
     * and the scan handler need this method to have run first.
     */
    @Override
    protected void bindData() {
        submitBtn.setText("导出");
        tv_ext_path.setText("导出路径:" + TxtFileUtil.rootPath);
        mCodeAdapter = new ScanCodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);
        // Vertical spacing is 4dp and horizontal spacing is four times that; for example, 4dp
        // becoming 8px on a 2x screen gives 32px on each side.
        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        int leftSpace = space * 4;
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(leftSpace, space, leftSpace, space));
        updateCodeCount();
        getNavBean().setNavTitle(getString(R.string.module_name_code_scan));
        getNavBean().setNavRightText(getString(R.string.clear));
        getNavBean().setNavRightTextClickListener((v) -> clearInfo());
        updateNavView(getNavBean());
    }

    private void updateCodeCount() {
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", mCodeAdapter.getData().size()));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // A click on any child view of a row removes that row; the label is refreshed here because
        // removeAt does not touch it.
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            adapter.removeAt(position);
            updateCodeCount();
        });
        mCodeAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ScanCodeInfoBean scanCodeInfoBean = mCodeAdapter.getItem(position);
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText(null, scanCodeInfoBean.getCode()));
            SnbToast.showSmart("复制成功");
            return false;
        });
    }

    @Override
    protected void onSubmitClick() {
        // An empty list shows a prompt instead of asking for permission, and a refused permission
        // does nothing.
        if (mCodeAdapter.getData().size() > 0) {
            PermissionUtils.Companion.requestReadWritePermission(this, new MvpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    writeData();
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        } else {
            SnbToast.showSmart("请扫入数据");
        }
    }

    /**
     * Shows the dialog, writes the file and dismisses the dialog in one synchronous sequence. The
     * file name is "pda" plus the current time formatted as year-month-day-hour-minute-second. The
     * list is cleared only when writeToTxt reports success, so a failed export keeps the codes for
     * a retry.
     */
    private void writeData() {
        getProgressTipDialog().show();
        StringBuilder builder = new StringBuilder();
        for (ScanCodeInfoBean model : mCodeAdapter.getData()) {
            builder.append(model.getCode()).append("\n");
        }
        if (TxtFileUtil.writeToTxt("pda" + SnbTimeUtil.milliseconds2String("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis()),
                builder.toString())) {
            SnbToast.showSmart("导出成功");
            clearInfo();
        } else {
            SnbToast.showSmart("导出失败，请重试");
        }
        getProgressTipDialog().dismiss();
    }

    /**
     * Swaps in a fresh empty list. Both the navigation clear button and a successful export call
     * this.
     */
    private void clearInfo() {
        mCodeAdapter.setList(new ArrayList<>());
        updateCodeCount();
    }

    /**
     * Builds one loading dialog on first use and reuses it afterwards; a touch outside the dialog
     * does not cancel it.
     */
    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext()).setTipWord("正在请求...").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    public PlayStruct onScanResult(String result) {
        //处理扫码结果
        SnbLog.e(">>>>>>>扫描获得：" + result);
        PlayStruct play = SoundStructManager.getNormal();
        // A blank result, or any result while canScan is false, adds nothing and still returns the
        // normal sound.
        if (canScan() && !StringUtil.isEmpty(result)) {
            ScanCodeInfoBean codeInfoBean = new ScanCodeInfoBean(CodeType.UN_KNOW, result);
            // The duplicate test relies on ScanCodeInfoBean.equals. A repeat swaps the returned
            // sound for the "exists" sound and shows a toast.
            if (!mCodeAdapter.getData().contains(codeInfoBean)) {
                //添加到列表中显示
                mCodeAdapter.addData(0, codeInfoBean);
                mRecyclerView.smoothScrollToPosition(0);
                updateCodeCount();
            } else {
                //重复扫描
                SnbToast.showSmart(codeInfoBean.getCode() + "已存在");
                play = SoundStructManager.getExist();
            }
        }
        // The focus edit is cleared after every result, whether it was accepted or not.
        clearQrCodeFocusEdit();
        return play;
    }
}
