/*
 * Drives an after-outbound screen through three server calls: loading an order, submitting scanned
 * products against it, and closing it. Each method starts a static HttpPdaModel2 request and
 * passes the callback on to the attached IAfterOutboundView with a success flag, the returned bean
 * where there is one, and a message. Only the order lookup is guarded: orderInfoLock lets one
 * lookup run at a time. A reply that arrives when no view is attached is dropped by the getView()
 * null checks.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.AfterOutboundOrderBean;
import com.alleza.aiupda.bean2.InOutboundProductBean2;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

import java.util.List;

public class AfterOutboundPresenter extends BasePresenter<AfterOutboundPresenter.IAfterOutboundView, IModel> {

    /**
     * True while an order lookup is in flight. It is set before the request and cleared in both
     * callbacks so that the next lookup can run.
     */
    private boolean orderInfoLock = false;

    @Override
    public IModel initModel() {
        // No model object is used; every request goes through HttpPdaModel2's static methods.
        return null;
    }

    public void requestAfterOutboundOrder(String orderNo) {
        // A lookup started while one is pending returns here without any view callback, so rapid
        // repeated calls send only one request.
        if (orderInfoLock) {
            return;
        }
        orderInfoLock = true;
        HttpPdaModel2.getAfterOutboundOrderInfo(orderNo, new MvpCallBack<AfterOutboundOrderBean>() {
            @Override
            public void onSuccess(AfterOutboundOrderBean bean) {
                orderInfoLock = false;
                if (getView() != null) {
                    getView().getAfterOutboundOrderResult(true, bean, "获取成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // The lock is cleared on failure as well as on success; otherwise one failed
                // lookup would block every later one.
                orderInfoLock = false;
                if (getView() != null) {
                    // On failure the bean is null and the message comes from
                    // StringUtil.formatError, built from the error code and text.
                    getView().getAfterOutboundOrderResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public void submitAfterOutboundProduct(String orderNo, List<InOutboundProductBean2> list) {
        // Not locked, so each call sends its own submit. The server's updated order comes back in
        // the result bean.
        HttpPdaModel2.submitAfterOutboundOrder(orderNo, list, new MvpCallBack<AfterOutboundOrderBean>() {
            @Override
            public void onSuccess(AfterOutboundOrderBean bean) {
                if (getView() != null) {
                    getView().submitAfterOutboundProductResult(true, bean, "提交成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    getView().submitAfterOutboundProductResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public void closeAfterOutboundOrder(String orderNo) {
        HttpPdaModel2.closeAfterOutboundOrder(orderNo, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().onCloseAfterOutboundOrderResult(true, "完成拣货验货");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    getView().onCloseAfterOutboundOrderResult(false, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public interface IAfterOutboundView extends IView {
        void getAfterOutboundOrderResult(boolean isSuccess, AfterOutboundOrderBean responseData, String error);

        void submitAfterOutboundProductResult(boolean isSuccess, AfterOutboundOrderBean responseData, String error);

        void onCloseAfterOutboundOrderResult(boolean isSuccess, String error);
    }
}
