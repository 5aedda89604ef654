/*
 * Keeps at most one tip dialog on screen: showing a new tip dismisses the previous one, and a null
 * tip is ignored.
 */
package com.alleza.aiupda.util;

import com.alleza.aiupda.view.QMTipExt;

public class DialogHelper {
    private QMTipExt mShownTip;

    public void tipShow(QMTipExt tip) {
        if (tip != null) {
            if (mShownTip != null) {
                mShownTip.dismiss();
            }
            mShownTip = tip;
            mShownTip.show();
        }

    }

    public void dismissTipShow() {
        if (mShownTip != null && mShownTip.getTipDialog().isShowing()) {
            mShownTip.dismiss();
        }
    }
}
