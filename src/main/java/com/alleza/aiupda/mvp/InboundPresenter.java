/*
 * Handles the inbound flow: loading an inbound order by code, submitting received products against
 * an order number, and closing the order. Each step calls HttpPdaModel2 and passes the outcome to
 * the attached InboundView with a success flag, the order bean where there is one, and a message.
 * Only the order lookup is serialised, through inboundLock; submits and closes are sent on every
 * call.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.InOutboundProductBean;
import com.alleza.aiupda.bean2.InboundOrderBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

import java.util.List;

public class InboundPresenter extends BasePresenter<InboundPresenter.InboundView, IModel> {

    @Override
    public IModel initModel() {
        return null;
    }

    /**
     * True from the start of an order lookup until either of its callbacks runs.
     */
    private boolean inboundLock = false;

    public void requestInboundOrder(String code) {
        // A second lookup while one is pending is dropped without any view callback.
        if (inboundLock){
            return;
        }
        inboundLock = true;
        HttpPdaModel2.getInboundOrderInfo(code, new MvpCallBack<InboundOrderBean>() {
            @Override
            public void onSuccess(InboundOrderBean inboundOrderBean) {
                inboundLock = false;
                if (getView() != null) {
                    getView().getInboundOrderResult(true, inboundOrderBean, "获取成功");
                }
            }

            @Override
            public void onFail(int code, String error) {
                // Cleared on failure too, so a failed lookup does not block later ones.
                inboundLock = false;
                if (getView() != null) {
                    getView().getInboundOrderResult(false, null, StringUtil.formatError(code, error));
                }
            }
        });
    }

    public void submitInboundProduct(String orderNo, List<InOutboundProductBean> list) {
        // The reply is the updated InboundOrderBean, which goes to the view as it is.
        HttpPdaModel2.submitInboundProduct(orderNo, list, new MvpCallBack<InboundOrderBean>() {
            @Override
            public void onSuccess(InboundOrderBean inboundOrderBean) {
                if (getView() != null) {
                    getView().submitInboundProductResult(true, inboundOrderBean, "提交成功");
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getView() != null) {
                    getView().submitInboundProductResult(false, null, StringUtil.formatError(code, error));
                }
            }
        });
    }

    public void closeInboundOrder(String orderNo) {
        // The reply string is not used; on success the view gets the same fixed text that a
        // product submit gets.
        HttpPdaModel2.closeInboundOrder(orderNo, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().onCloseInboundOrderResult(true,"提交成功");
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getView() != null) {
                    getView().onCloseInboundOrderResult(false,  StringUtil.formatError(code, error));
                }
            }
        });
    }

    public interface InboundView extends IView {
        void getInboundOrderResult(boolean isSuccess, InboundOrderBean inboundOrderBean, String error);

        void submitInboundProductResult(boolean isSuccess, InboundOrderBean orderBean, String error);

        void onCloseInboundOrderResult(boolean isSuccess, String error);
    }
}
