/*
 * Turns a scanned QR code into a single SmallCodeBean through HttpPdaModel2 and passes it, or a
 * formatted error, to the attached IQrCodeView.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

public class QrCodePresenter extends BasePresenter<QrCodePresenter.IQrCodeView, IModel> {
    @Override
    public IModel initModel() {
        return null;
    }

    public void getQrCodeInfo(String qrCode) {
        // One code per request, and the reply is a single bean rather than a list.
        HttpPdaModel2.getProductByQrCode(qrCode, new MvpCallBack<SmallCodeBean>() {
            @Override
            public void onSuccess(SmallCodeBean smallCodeBean) {
                if (getView() != null) {
                    BarSmallCodeParentBean bean = new BarSmallCodeParentBean();
                    bean.setParentBean(smallCodeBean);
                    getView().getQrCodeProduct(true, smallCodeBean, "获取成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    // On failure the bean is null and the text comes from StringUtil.formatError.
                    getView().getQrCodeProduct(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public interface IQrCodeView extends IView {
        void getQrCodeProduct(boolean isSuccess, SmallCodeBean smallCodeBean, String error);
    }
}
