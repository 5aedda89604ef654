package com.alleza.aiupda.util;

import com.alleza.aiupda.view.QMTipExt;

/**
 * Keeps one tip on screen: a new tip closes the previous one, and null is ignored.
 */
public class DialogHelper {
    private QMTipExt mTempTip;

    public void tipShow(QMTipExt tip) {
        if (tip != null) {
            if (mTempTip != null) {
                mTempTip.dismiss();
            }
            mTempTip = tip;
            mTempTip.show();
        }

    }

    public void dismissTipShow() {
        if (mTempTip != null && mTempTip.getTipDialog().isShowing()) {
            mTempTip.dismiss();
        }
    }
}
