/*
 * Wraps a QMUI tip dialog with a countdown that hides it automatically. The constructors either
 * build the dialog from an icon type and text or take a ready-made one, with a default of 2
 * seconds. The static helpers choose the fail, success or info icon. show restarts the timer and
 * opens the dialog, onFinish dismisses it when time runs out, and dismiss stops the timer and
 * closes it at once.
 */
package com.alleza.aiupda.view;

import android.content.Context;

import blq.ssnb.snbutil.SnbCountDownTimer;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class QMTipExt {
    private QMUITipDialog mTipDialog;
    private SnbCountDownTimer countDownTimer;

    public QMTipExt(Context context,int iconType, String tipWord) {
        this(new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(tipWord)
                .create());
    }

    public QMTipExt(QMUITipDialog tipDialog) {
        this(2,tipDialog);
    }


    public QMTipExt(int durationSeconds, QMUITipDialog tipDialog) {
        this.mTipDialog = tipDialog;
        // Seconds become milliseconds through a long multiply, for example 2 becomes 2000 ms. The
        // 500 ms tick does nothing.
        this.countDownTimer = new SnbCountDownTimer(durationSeconds * 1000L, 500) {
            @Override protected void onTick(long millisUntilFinished) {

            }

            @Override protected void onFinish() {
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
            }
        };
    }

    public void show(){
        // If the dialog is already showing, the timer is not restarted, so repeated show calls do
        // not lengthen the display.
        if (mTipDialog != null && !mTipDialog.isShowing()){
            countDownTimer.restart();
            mTipDialog.show();
        }
    }

    public QMUITipDialog getTipDialog(){
        return mTipDialog;
    }

    public void dismiss(){
        // Unlike onFinish, this method has no null check, so it needs a non-null dialog.
        countDownTimer.stop();
        mTipDialog.dismiss();
    }

    public static QMTipExt getFail(Context context,String tipWord){
        return new QMTipExt(context,QMUITipDialog.Builder.ICON_TYPE_FAIL,tipWord);
    }

    public static QMTipExt getSuccess(Context context,String tipWord){
        return new QMTipExt(context,QMUITipDialog.Builder.ICON_TYPE_SUCCESS,tipWord);
    }

    public static QMTipExt getInfo(Context context,String tipWord){
        return new QMTipExt(context,QMUITipDialog.Builder.ICON_TYPE_INFO,tipWord);
    }
}
