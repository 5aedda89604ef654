/*
 * Looks up retail products by bar code and submits a retail sale. The submit turns each
 * RetailBarCodeBean into a NetParams entry holding barCode, salePrice and num, then sends the
 * whole list in one request through submitYongAiRetail. Both replies go to the attached
 * IRetailView. A lookup failure reports a formatted error, while a submit failure passes the raw
 * errorMsg.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.RetailBarCodeBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.http.NetParams;
import com.alleza.aiupda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RetailPresenter extends BasePresenter<RetailPresenter.IRetailView, IModel> {
    public interface IRetailView extends IView {
        void requestBarCodeResult(boolean isSuccess, List<RetailBarCodeBean> list, String error);

        /**
         * error is an empty string on success and the raw errorMsg on failure.
         */
        void submitResult(boolean isSuccess, String error);
    }

    @Override
    public IModel initModel() {
        return new IModel() {

        };
    }

    public void requestBarcodeInfo(String barCode) {
        HttpPdaModel2.getRetailProductByBarCode(barCode, new MvpCallBack<List<RetailBarCodeBean>>() {
            @Override
            public void onSuccess(List<RetailBarCodeBean> list) {
                // The list is forwarded unchanged, so an empty list still arrives as a success.
                if (getView() != null) {
                    getView().requestBarCodeResult(true, list, "获取成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    getView().requestBarCodeResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public void submitRetail(List<RetailBarCodeBean> retailBarCodeBeans) {
        // There is one NetParams per bean, in list order. An empty input list still sends a
        // request with no entries.
        List<NetParams> netParams = new ArrayList<>();
        for (RetailBarCodeBean bean : retailBarCodeBeans) {
            NetParams params = new NetParams();
            params.addParam("barCode", bean.getBarCode());
            params.addParam("salePrice", bean.getSalePrice());
            // Only these three fields are sent to the server; the bean's other fields are not.
            params.addParam("num", bean.getNum());
            netParams.add(params);
        }
        HttpPdaModel2.submitYongAiRetail(netParams, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().submitResult(true, "");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    // Unlike the lookup, this message is not run through StringUtil.formatError,
                    // so the error code is not shown.
                    getView().submitResult(false, errorMsg);
                }
            }
        });
    }

}
