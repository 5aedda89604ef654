/*
 * Looks up products by a scanned bar code through HttpPdaModel2 and hands the resulting list, or a
 * formatted error, to the attached IBarCodeView.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.BarCodeBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

import java.util.List;

public class BarCodePresenter extends BasePresenter<BarCodePresenter.IBarCodeView, IModel> {
    @Override
    public IModel initModel() {
        return null;
    }

    public void requestBarCode(String code) {
        HttpPdaModel2.getProductByBarCode(code, new MvpCallBack<List<BarCodeBean>>() {
            @Override
            public void onSuccess(List<BarCodeBean> list) {
                if (getView() != null) {
                    // The list is passed on as received, so an empty list still counts as success
                    // here.
                    getView().requestBarCodeResult(true, list, "获取成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    // On failure the list argument is null, so the view must check isSuccess
                    // before it reads the list.
                    getView().requestBarCodeResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public interface IBarCodeView extends IView {
        void requestBarCodeResult(boolean isSuccess, List<BarCodeBean> list, String error);
    }
}
