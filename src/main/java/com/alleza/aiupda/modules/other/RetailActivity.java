/*
 * Builds a sale list from scanned product barcodes, lets the user edit quantities or delete rows,
 * and submits the list through RetailPresenter. A barcode scan raises a loading dialog and asks
 * the presenter for product info; requestBarCodeResult inserts a single match or lets the user
 * pick from a product menu. insertBarCode refuses a barcode already in the list, and each row
 * change calls updateInfo to recompute the count and total. The loading dialog doubles as a busy
 * flag: a scan while it shows is refused, and the result callbacks dismiss it.
 */
package com.alleza.aiupda.modules.other;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.RetailAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.RetailBarCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.mvp.RetailPresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class RetailActivity extends PdaActivity implements RetailPresenter.IRetailView {

    private TextView countView;
    private TextView totalPriceView;
    private RecyclerView contentView;

    private RetailAdapter mAdapter;
    private RetailPresenter mRetailPresenter;

    /**
     * Lazily created in getProgressTipDialog; whether it is showing decides if a new scan is
     * accepted.
     */
    private QMUITipDialog progressTipDialog;

    @Override
    protected void operation() {
        super.operation();
        // Attached to this view and registered as a lifecycle observer.
        mRetailPresenter = new RetailPresenter();
        mRetailPresenter.attach(this);
        getLifecycle().addObserver(mRetailPresenter);
    }

    @Override
    public void initView(View view) {
        countView = view.findViewById(R.id.tv_code_count);
        totalPriceView = view.findViewById(R.id.tv_total_price);
        contentView = view.findViewById(R.id.rv_code_content);


        mAdapter = new RetailAdapter();
        // Starting with an empty list lets updateInfo, insertBarCode and submit iterate getData
        // before any scan.
        mAdapter.setList(new ArrayList<>());

        // 初始化列表
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));

        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        contentView.addItemDecoration(new SnbSpacesDecoration(0, space, 0, space));
        contentView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // The position is the tapped row's index in getData, which both dialogs use directly.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showEditDialog(position);
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                // Returning true consumes the long press so it does not also count as a normal
                // click.
                return true;
            }
        });
    }

    @Override
    protected void onSubmitClick() {
        // Sends every row as it currently stands; submitResult dismisses the dialog and empties
        // the list on success.
        getProgressTipDialog().show();
        mRetailPresenter.submitRetail(mAdapter.getData());
    }

    @Override
    protected void bindData() {
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_exhibition_sale));
        updateNavView(navBean);
    }
    @Override
    public PlayStruct onScanResult(String qrCode) {
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(qrCode)) {
            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(qrCode);
            if (scanCodeInfoBean.getCodeType() == CodeType.BAR_CODE) {

                // A showing dialog marks a request in flight; a second scan is refused with the
                // normal sound and, unlike the other paths, the scan input is not cleared.
                if (getProgressTipDialog().isShowing()) {
                    SnbToast.showSmart("正在请求....");
                    return SoundStructManager.getNormal();
                }

                getProgressTipDialog().show();
                mRetailPresenter.requestBarcodeInfo(scanCodeInfoBean.getCode());
            } else {
                // Any non-barcode scan only shows the toast and plays the unknown sound.
                SnbToast.showLong("未解析到条码信息");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        clearQrCodeFocusEdit();
        return playStruct;
    }


    /**
     * 请求条码信息
     */
    @Override
    public void requestBarCodeResult(boolean success, List<RetailBarCodeBean> list, String msg) {
        getProgressTipDialog().dismiss();
        if (success) {

            if (list.size() == 1) {
                // 只有一个结果，不用菜单操作
                insertBarCode(list.get(0));
            } else {
                // Several results, or none, open a product menu; only a RetailBarCodeBean chosen
                // from it is inserted.
                dialogShow(DialogFactory.productMenu(getContext(), list, material -> {
                    if (material instanceof RetailBarCodeBean) {
                        insertBarCode(((RetailBarCodeBean) material));
                    }
                }));
            }

        } else {
            // A failed lookup leaves the list unchanged.
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }


    @Override
    public void submitResult(boolean success, String msg) {
        getProgressTipDialog().dismiss();

        if (success) {
            tipShow(QMTipExt.getSuccess(getContext(), "提交成功"));
            // The list and labels are reset only after a successful submit; on failure the rows
            // stay as they were.
            cleanInfo();
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    // 插入条码
    private void insertBarCode(RetailBarCodeBean codeBean) {

        // Barcodes are compared with equals, so each barcode appears at most once; a repeat shows
        // a tip and its quantity has to be changed through the edit dialog instead.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            RetailBarCodeBean inserted = mAdapter.getData().get(i);
            if (codeBean.getBarCode().equals(inserted.getBarCode())) {
                tipShow(QMTipExt.getInfo(getContext(), "已录入，请修改数量"));
                return;
            }
        }

        mAdapter.addData(codeBean);
        updateInfo();

    }

    private QMUITipDialog getProgressTipDialog() {
        // Outside touches cannot dismiss it, so only the result callbacks close it.
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    private void showEditDialog(int position) {

        // The row bean and position are captured when the dialog opens and used when it is
        // confirmed.
        RetailBarCodeBean codeBean = mAdapter.getData().get(position);
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.addAction("取消", (dialog, index) -> dialog.dismiss())
                .setTitle("修改数量")
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .addAction("确定", (dialog, index) -> {

                    // The keyboard allows decimals, but the text is parsed as an int: "2.5" or
                    // empty text throws, the fail tip shows and the dialog stays open.
                    CharSequence text = builder.getEditText().getText();
                    try {
                        int num = Integer.parseInt(text.toString());
                        // Values below one are raised to one, so 0 or -3 become 1 while 5 stays 5.
                        codeBean.setNum(num <= 1 ? 1 : num);
                        mAdapter.notifyItemChanged(position);
                        // Totals are recomputed from all rows after the change.
                        updateInfo();
                        dialog.dismiss();
                    } catch (Exception e) {
                        tipShow(QMTipExt.getFail(getContext(), "请正确填写数量"));
                    }
                })
                .setDefaultText(codeBean.getNum() + "");

        QMUIDialog qmuiDialog = builder.create();
        qmuiDialog.setCanceledOnTouchOutside(false);
        qmuiDialog.show();
    }

    private void showDeleteDialog(int position) {

        RetailBarCodeBean codeBean = mAdapter.getData().get(position);
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setTitle("警告")
                .setMessage("确定要删除此产品吗？")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("确定", (dialog, index) -> {
            // Removes by the bean captured when the dialog opened, not by position.
            mAdapter.remove(codeBean);
            updateInfo();
            dialog.dismiss();
        });

        QMUIDialog qmuiDialog = builder.create();
        qmuiDialog.setCanceledOnTouchOutside(false);
        qmuiDialog.show();

    }

    private void updateInfo() {

        int count = 0;
        float money = 0;
        // Quantity times sale price is summed in float and shown rounded to the cent. For example,
        // 3 at 2.5 plus 1 at 4 gives a count of 4 and "总金额: ￥11.5".
        for (RetailBarCodeBean bean : mAdapter.getData()) {
            count += bean.getNum();
            money += bean.getSalePrice() * bean.getNum();
        }

        countView.setText("总数量:" + count);
        // For example a float sum of 11.499 becomes 1149.9, rounds to 1150 and is shown as 11.5.
        totalPriceView.setText("总金额: ￥" + Math.round(money * 100) / 100f);
    }

    private void cleanInfo() {
        // Resets the list and writes the zero labels directly instead of running updateInfo.
        mAdapter.setList(new ArrayList<>());
        countView.setText("总数量:0");
        totalPriceView.setText("总金额:￥0");
    }

    @Override
    protected int operationView() {
        return R.layout.activity_retail;
    }


}
