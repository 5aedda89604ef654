/*
 * Loads outbound order info, fetches outbound weight, and submits outbound products. The info and
 * weight requests both report through onOrderInfoResult with an OutboundOrderBean, so the view
 * handles either reply in one place. Only the info request is guarded by orderInfoLock; weight
 * requests and submits are sent on every call.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.OutboundOrderBean;
import com.alleza.aiupda.bean2.OutboundProductBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

import java.util.List;

public class OutboundPresenter extends BasePresenter<OutboundPresenter.IOutboundView, IModel> {

    @Override
    public IModel initModel() {
        return null;
    }

    /**
     * True while an info lookup is in flight. It is cleared in both callbacks.
     */
    private boolean orderInfoLock = false;

    public void requestOutboundOrderInfo(String code) {
        // A repeated info request while one is pending returns here with no callback.
        if (orderInfoLock) {
            return;
        }
        orderInfoLock = true;
        HttpPdaModel2.getOutboundOrderInfo(code, new MvpCallBack<OutboundOrderBean>() {
            @Override
            public void onSuccess(OutboundOrderBean orderBean) {
                orderInfoLock = false;
                if (getView() != null) {
                    getView().onOrderInfoResult(true, orderBean, "请求成功");
                }
            }

            @Override
            public void onFail(int code, String error) {
                orderInfoLock = false;
                if (getView() != null) {
                    getView().onOrderInfoResult(false, null, StringUtil.formatError(code, error));
                }
            }
        });
    }

    public void requestOutboundWeight(String code){
        // Not covered by orderInfoLock. A weight request may therefore run alongside an info
        // lookup, and the view may get two onOrderInfoResult calls in either order.
        HttpPdaModel2.getOutboundWeight(code, new MvpCallBack<OutboundOrderBean>() {
            @Override
            public void onSuccess(OutboundOrderBean orderBean) {
                if (getView() != null) {
                    getView().onOrderInfoResult(true, orderBean, "请求成功");
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getView() != null) {
                    getView().onOrderInfoResult(false, null, StringUtil.formatError(code, error));
                }
            }
        });
    }

    public void submitOutBound(String orderNo, List<OutboundProductBean> list) {
        // The reply string is ignored; a success passes only the fixed message.
        HttpPdaModel2.submitOutboundProduct(orderNo, list, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().onSubmitResult(true, "提交成功");
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getView() != null) {
                    getView().onSubmitResult(false, StringUtil.formatError(code, error));
                }
            }
        });
    }

    public interface IOutboundView extends IView {
        void onOrderInfoResult(boolean isSuccess, OutboundOrderBean orderBean, String error);

        void onSubmitResult(boolean isSuccess, String error);
    }
}
