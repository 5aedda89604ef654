/*
 * Loads an after-sale outbound order and then confirms its outbound by order number. Each
 * HttpPdaModel2 reply is passed to the attached IAfterSaleOutboundView with a success flag and a
 * message. Neither call is locked, so every call sends a request. Replies are dropped when no view
 * is attached.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.OutboundOrderBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

public class AfterSaleOutboundPresenter extends BasePresenter<AfterSaleOutboundPresenter.IAfterSaleOutboundView, IModel> {

    public interface IAfterSaleOutboundView extends IView {

        void requestAfterSaleOutboundOrderResult(boolean isSuccess, OutboundOrderBean orderBean, String error);

        void submitOrderResult(boolean isSuccess, String error);
    }

    @Override
    public IModel initModel() {
        // Returns an empty anonymous IModel rather than null; it has no methods and carries no
        // state.
        return new IModel() {
        };
    }

    public void requestAfterSaleOutboundOrder(String orderNo) {
        HttpPdaModel2.getAfterSaleOutbound(orderNo, new MvpCallBack<OutboundOrderBean>() {
            @Override
            public void onSuccess(OutboundOrderBean outboundOrderBean) {
                if (getView() != null) {
                    getView().requestAfterSaleOutboundOrderResult(true, outboundOrderBean, "请求成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    // On failure the order is null and the text is the formatted code and message.
                    getView().requestAfterSaleOutboundOrderResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public void submitOrder(String orderNo) {
        // Only the order number is sent. The reply string is ignored, so the view gets just the
        // flag and a fixed message.
        HttpPdaModel2.submitAfterSaleOrderOutbound(orderNo, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().submitOrderResult(true, "提交成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    getView().submitOrderResult(false, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }
}
