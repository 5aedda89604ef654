/*
 * Collects scanned product codes, grouped under their bar codes, and submits them together as one
 * scrap outbound request. A scanned single code is checked for duplicates and then looked up
 * through QrCodePresenter. A scanned box code is expanded through BigCodePresenter into the codes
 * it holds. The replies arrive in getQrCodeProduct and onSmallCodeResult, which insert child nodes
 * under parent bar-code nodes in the adapter, so the adapter holds the scanned list that
 * updateCount and submit read. One shared loading dialog is shown before each request and
 * dismissed in each reply callback.
 */
package com.alleza.aiupda.modules.outbound;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.BarSmallCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.mvp.QrCodePresenter;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 销毁出库
 */
public class ScrapActivity extends PdaActivity implements QrCodePresenter.IQrCodeView, BigCodePresenter.IBigCodeView {
    /**
     * Cap on scanned codes. A box scan is refused when the count is above it, and a single scan
     * goes ahead while the count is at most it. At exactly 1000 codes both checks still pass, and
     * from 1001 on both refuse.
     */
    private static final int MAX_SIZE=1000;
    private QMUITipDialog progressTipDialog;
    private TextView codeCountView;
    private RecyclerView mRecyclerView;

    private QrCodePresenter mQrCodePresenter;
    private BarSmallCodeAdapter mCodeAdapter;
    private BigCodePresenter mBigCodePresenter;


    /**
     * Built on first use and then reused by every request. Touching outside it does not close it,
     * so it stays up until a callback dismisses it.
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
    protected int operationView() {
        return R.layout.activity_return_storage;
    }

    @Override
    protected void bindData() {
        getNavBean().setNavTitle(getString(R.string.module_name_scrap));
        getNavBean().setNavRightText(getString(R.string.clear));
        // Clearing only empties the local list and recounts; no request is sent.
        getNavBean().setNavRightTextClickListener(v -> clearInfo());
        updateNavView(getNavBean());
    }

    private void clearInfo(){
        mCodeAdapter.setList(new ArrayList<>());
        updateCount();
    }

    @Override
    public void initView(View view) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);

        mCodeAdapter = new BarSmallCodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing is built from a 4dp unit converted to pixels, with two of the four sides set to
        // four times that unit.
        int defaultSizeDivider = SnbDisplayUtil.dp2Px(getContext(), 4f);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(defaultSizeDivider * 4, defaultSizeDivider, defaultSizeDivider * 4, defaultSizeDivider));
        mRecyclerView.setAdapter(mCodeAdapter);
        // Shows a count of 0 before anything is scanned.
        updateCount();
    }

    @Override
    protected void operation() {
        super.operation();
        // Each presenter is attached to this screen and registered as a lifecycle observer.
        // onScanResult and getPlayStruct call them, so they must exist before scans are handled.
        mQrCodePresenter = new QrCodePresenter();
        mQrCodePresenter.attach(this);
        getLifecycle().addObserver(mQrCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Removes the clicked child node from the parent that findParentNode locates. A parent
        // left with no children is removed too; otherwise its row is rebound.
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BaseNode item = mCodeAdapter.getItem(position);
            int parentPosition=mCodeAdapter.findParentNode(position);
            BaseNode parentItem = mCodeAdapter.getItem(parentPosition);
            mCodeAdapter.nodeRemoveData(parentItem,item);
            if(parentItem.getChildNode().size()==0){
                mCodeAdapter.removeAt(parentPosition);
            }else {
                mCodeAdapter.notifyItemChanged(parentPosition);
            }
            updateCount();
        });
    }

    @Override
    protected void onSubmitClick() {
        // An empty list shows a toast and sends nothing.
        if(mCodeAdapter.getCodeSize()==0){
            SnbToast.showSmart("请扫入条码");
            return;
        }
        getProgressTipDialog().show();
        // Flattens every child's small code in list order, from the first parent down to the last.
        List<String> codeList = new ArrayList<>();
        for(BarSmallCodeParentBean barBean:mCodeAdapter.getParentList()){
            for(BaseNode childNode:barBean.getChildNode()){
                if(childNode instanceof BarSmallCodeChildBean){
                    BarSmallCodeChildBean codeChild=(BarSmallCodeChildBean)childNode;
                    codeList.add(codeChild.getSmallCode());
                }
            }
        }
        submitScrapOut(codeList);

    }

    @Override
    public PlayStruct onScanResult(String barCode) {
        SnbLog.e(">>>>>>>扫描获得："+barCode);
        PlayStruct playStruct= SoundStructManager.getNormal();
        // When scanning is not allowed, only the input field is cleared and the normal sound is
        // returned.
        if(canScan()){
            if(!StringUtil.isEmpty(barCode)){
                ScanCodeInfoBean codeInfoBean = ScanCodeUtil.parsingCode(barCode);
                // A single code goes through the duplicate check, and a box code goes to the box
                // lookup. Any other code type is refused with a warning sound.
                if(codeInfoBean.getCodeType()== CodeType.SMALL_CODE){
                    playStruct=getPlayStruct(playStruct,codeInfoBean);
                }else if(codeInfoBean.getCodeType()==CodeType.BIG_CODE){
                    if(mCodeAdapter.getCodeSize()>MAX_SIZE){
                        tipShow(QMTipExt.getInfo(getContext(),"扫太多了，先提交下吧"));
                        playStruct= SoundStructManager.getWarning();
                    }else {
                        getProgressTipDialog().show();
                        mBigCodePresenter.requestSmallCode(codeInfoBean.getCode());
                    }
                }else {
                    SnbToast.showSmart("请扫描商品二维码");
                    playStruct= SoundStructManager.getWarning();
                }
            }
        }
        // Runs on every path, rejected scans included, so the next scan starts from an empty
        // field.
        clearQrCodeFocusEdit();//清理上次扫描的内容
        return playStruct;
    }

    private PlayStruct getPlayStruct(PlayStruct playStruct, ScanCodeInfoBean codeInfoBean) {
        // Looks for a duplicate by comparing, with equals, each child against a probe that carries
        // only the scanned code.
        if(mCodeAdapter.getCodeSize()<=MAX_SIZE){
            //判断是否已经扫码
            BarSmallCodeChildBean findChildBean = new BarSmallCodeChildBean();
            findChildBean.setSmallCode(codeInfoBean.getCode());
            boolean isContains=false;
            for(BarSmallCodeParentBean barBean:mCodeAdapter.getParentList()){
                for(BaseNode childNode:barBean.getChildNode()){
                    if(childNode instanceof BarSmallCodeChildBean){
                        BarSmallCodeChildBean codeChild=(BarSmallCodeChildBean)childNode;
                        if(codeChild.equals(findChildBean)){
                            isContains=true;break;
                        }
                    }
                }
                // Leaves the outer loop as soon as an inner match is found.
                if(isContains){
                    break;
                }
            }
            // A new code starts the lookup and keeps the sound it was given; the list changes only
            // when the reply arrives.
            if(!isContains){
                getProgressTipDialog().show();
                mQrCodePresenter.getQrCodeInfo(codeInfoBean.getCode());
            }else {
                SnbToast.showSmart(codeInfoBean.getCode()+"已存在");
                playStruct=SoundStructManager.getExist();
            }
        }else {
            tipShow(QMTipExt.getInfo(getContext(),"扫太多了，先提交下吧"));
            playStruct=SoundStructManager.getWarning();
        }
        return playStruct;
    }


    @Override
    public void onSmallCodeResult(boolean isSuccess, List<SmallCodeBean> data, String error) {
        // Dismissed first so the dialog closes on every outcome.
        getProgressTipDialog().dismiss();
        if(isSuccess){
            // When the adapter reports the box's codes as already scanned, the whole box is
            // refused with the exist sound and nothing is added.
            if(mCodeAdapter.isSmallCodeContains(data)){
                SnbToast.showSmart("已扫入在对应商品，请确认装箱产品");
                playSound(SoundStructManager.getExist());
            }else {
                // A code with no bar code refuses the whole box before any code is added.
                for (SmallCodeBean bean : data) {
                    // The early return leaves the list and the count unchanged.
                    if (bean.getBarCode() == null) {
                        tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                        return;
                    }
                }
                // Each code goes first to an existing parent with the same bar code, at child
                // index 0. Failing that, it goes to a parent created earlier in this batch, and
                // otherwise a new parent is built from it. For example, codes A, B and C with bar
                // codes X, Y and Y, where only X exists: A joins X, B builds a new Y parent, and C
                // is put in front of that Y parent's children.
                List<BarSmallCodeParentBean> parentList = mCodeAdapter.getParentList();
                List<BarSmallCodeParentBean> newParentList = new ArrayList<>();
                for (SmallCodeBean bean : data) {
                    BarSmallCodeParentBean foundParent = null;
                    for (BarSmallCodeParentBean parentBean : parentList) {
                        if (bean.getBarCode().equals(parentBean.getBarCode())) {
                            BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                            childBean.setChildBean(bean);
                            mCodeAdapter.nodeAddData(parentBean, 0, childBean);
                            foundParent = parentBean;
                            break;
                        }
                    }
                    if (foundParent == null) {
                        for (BarSmallCodeParentBean parentBean : newParentList) {
                            if (bean.getBarCode().equals(parentBean.getBarCode())) {
                                BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                                childBean.setChildBean(bean);
                                parentBean.getChildNode().add(0, childBean);
                                foundParent = parentBean;
                                break;
                            }
                        }

                        if (foundParent == null) {
                            BarSmallCodeParentBean parentBean = new BarSmallCodeParentBean();
                            parentBean.setParentBean(bean);
                            newParentList.add(parentBean);
                        }
                    }
                }
                if (newParentList.size() != 0) {
                    // The new parents go in at the top in one call. The full refresh then covers
                    // every insertion made in the loop.
                    mCodeAdapter.addData(0, newParentList);
                }
                mCodeAdapter.notifyDataSetChanged();
                updateCount();
            }
        }else {
            SnbToast.showSmart(error);
            playSound(SoundStructManager.getError());
        }
    }
    @Override
    public void getQrCodeProduct(boolean isSuccess, SmallCodeBean codeBean, String error) {
        getProgressTipDialog().dismiss();
        if(isSuccess){
            // State 3 is refused as expired, using the exist sound.
            if(codeBean.getState()==3){
                tipShow(QMTipExt.getFail(getContext(),"该产品已过期"));
                playSound(SoundStructManager.getExist());
                return;
            }
            // A bar code not yet in the list gets a new parent at the top, and the view scrolls
            // there.
            BarSmallCodeParentBean barParentBean = mCodeAdapter.getParent(codeBean.getBarCode());
            if(barParentBean==null){
                //新的产品条形码，直接添加到顶部
                barParentBean=new BarSmallCodeParentBean();
                barParentBean.setParentBean(codeBean);
                mCodeAdapter.addData(0,barParentBean);
                mRecyclerView.smoothScrollToPosition(0);
            }else {
                //原来的条形码的产品则追加到数量前面
                boolean isContain=mCodeAdapter.isSmallCodeContains(codeBean.getSmallCode());
                if(isContain){
                    SnbToast.showSmart("对应产品二维码已经存在");
                    playSound(SoundStructManager.getExist());
                }else{
                    BarSmallCodeChildBean childBean=new BarSmallCodeChildBean();
                    childBean.setChildBean(codeBean);
                    mCodeAdapter.nodeAddData(barParentBean,0,childBean);
                    // The parent's position is looked up so that only its row is rebound after the
                    // child is added.
                    int parentPosition=mCodeAdapter.getData().indexOf(barParentBean);
                    mCodeAdapter.notifyItemChanged(parentPosition);
                }
            }
            updateCount();
        }else {
            tipShow(QMTipExt.getFail(getContext(),error));
            playSound(SoundStructManager.getError());
        }
    }


    private void updateCount() {
        // The count is the total number of children across all parents. For example, parents with
        // 3 and 2 children show 数量:5.
        int count=0;
        for(BarSmallCodeParentBean bean:mCodeAdapter.getParentList()){
            count+=bean.getChildNode().size();
        }
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", count));
    }

    /**
     * 销毁提交
     */
    public void submitScrapOut(List<String> smallCodeList) {
        // On success the list is cleared and recounted. On failure the list is kept so the same
        // codes can be submitted again. The dialog is dismissed in both cases.
        HttpPdaModel2.submitScrapOut(smallCodeList, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                getProgressTipDialog().dismiss();
                tipShow(QMTipExt.getSuccess(getContext(),"提交成功"));
                mCodeAdapter.setList(new ArrayList<>());
                updateCount();
            }

            @Override
            public void onFail(int code, String message) {
                getProgressTipDialog().dismiss();
                tipShow(QMTipExt.getFail(getContext(),message));
            }
        });
    }
}
