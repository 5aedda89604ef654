/*
 * Base screen for handheld scanning activities: it fixes a shared layout with a navigation bar, a
 * hidden scan input field, and submit and scan buttons, and inflates each subclass's own layout
 * into the content area. initView builds the views, and initData then gets the scanner device from
 * PDAManager and connects it to the input field, a receiver, the scan callback and the activity
 * lifecycle. bindEvent then hooks up the buttons. Subclasses supply operationView, initView(View)
 * and onSubmitClick, and they use the helpers to show one tip or dialog at a time, to gate
 * scanning and to play sounds.
 */
package com.alleza.aiupda.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import blq.ssnb.baseconfigure.BaseActivity;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.globale.PDAManager;
import com.alleza.aiupda.view.NavViewHolder;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.BasePdaDevice;
import com.alleza.basesdk.ScanResultListener;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public abstract class PdaActivity extends BaseActivity implements ScanResultListener {

    /**
     * Set in initData; every method here that calls it assumes initData has already run.
     */
    private   BasePdaDevice mPdaDevice;

    private NavViewHolder mNavViewHolder;

    protected TextView submitBtn;
    protected TextView readyScanBtn;
    private NavBean mNavBean;
    private EditText qrCodeEditText;

    private QMTipExt tempTip;
    private QMUIDialog tempDialog;

    /**
     * Keeps at most one tip on screen by dismissing the previous one before showing the new one; a
     * null argument is ignored and leaves the current tip alone.
     */
    protected void tipShow(QMTipExt tip){
        if(tip != null){
            if(tempTip != null){
                tempTip.dismiss();
            }
            tempTip=tip;
            tempTip.show();
        }
    }

    /**
     * Same single-slot rule as tipShow but for dialogs; the stored dialog is the one canScan
     * checks.
     */
    protected void dialogShow(QMUIDialog dialog){
        if(dialog != null){
            if(tempDialog != null){
                tempDialog.dismiss();
            }
            tempDialog=dialog;
            tempDialog.show();
        }
    }


    /**
     * Returns false and shows a toast while the last dialog passed to dialogShow is still showing,
     * and returns true otherwise.
     */
    protected boolean canScan(){
        if(tempDialog != null && tempDialog.isShowing() ){
            SnbToast.showSmart("请先操作后在进行扫描作业");
            return false;
        }
        return true;
    }



    @Override
    protected final int contentView() {
        return R.layout.activity_pda_base;
    }

    @Override
    protected final void initView() {
        qrCodeEditText=findViewById(R.id.edit_qr_focus);
        View navigationView = findViewById(R.id.navigation_view);
        mNavViewHolder=new NavViewHolder(navigationView);
        LinearLayout contentView=findViewById(R.id.ll_content_view);
        // With a non-null root, View.inflate attaches the layout and returns that root, so
        // operationContent is the ll_content_view container itself.
        View operationContent = View.inflate(getContext(), operationView(), contentView);
        submitBtn=findViewById(R.id.tv_submit_btn);
        readyScanBtn=findViewById(R.id.tv_scan_btn);
        initView(operationContent);

    }

    public abstract void initView(View contentView);

    protected abstract int operationView();

    @Override
    protected final void initData() {
        mPdaDevice = PDAManager.getInstance().getSelectBean(getContext());
        mPdaDevice.attachInputEdit(qrCodeEditText);
        mPdaDevice.registerReceiver(this);
        mNavBean=new NavBean();
        mNavBean.setBackClickListener(v->{
            onBackPressed();
        });

        mNavViewHolder.bindData(mNavBean);
        mPdaDevice.setScanResultListener(this);
        getLifecycle().addObserver(mPdaDevice);
    }

    protected NavBean getNavBean(){
        return mNavBean;
    }
    protected void updateNavView(NavBean navBean){
        mNavViewHolder.bindData(navBean);
    }
    @Override
    protected void bindEvent() {
        submitBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                onSubmitClick();
            }
        });

        readyScanBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // The device's toReady is called before the subclass hook onScanClick runs.
                mPdaDevice.toReady();
                onScanClick();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event goes to the device first, and then normal activity handling decides the
        // return value.
        mPdaDevice.onKeyDown(keyCode,event);
        return super.onKeyDown(keyCode, event);
    }

    protected void onScanClick(){

    }

    protected abstract void onSubmitClick();

    protected void clearQrCodeFocusEdit(){
        if(qrCodeEditText != null){
            qrCodeEditText.setText("");
        }
    }

    protected void playSound(PlayStruct playStruct){
        if(playStruct != null){
            mPdaDevice.playSound(playStruct);
        }
    }
}
