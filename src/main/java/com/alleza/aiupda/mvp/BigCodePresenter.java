/*
 * Turns codes into lists of SmallCodeBean, either from one code through getSmallCodeList or from a
 * list of SN codes through getProductBySNCode. Both requests reply with a BigCodeBean, and both
 * methods report through the same onSmallCodeResult callback with only its small-code list. The
 * view therefore cannot tell which request a result came from.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.BigCodeBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

import java.util.List;

public class BigCodePresenter extends BasePresenter<BigCodePresenter.IBigCodeView, IModel> {
    @Override
    public IModel initModel() {
        return null;
    }

    public void requestSmallCode(String code) {
        HttpPdaModel2.getSmallCodeList(code, new MvpCallBack<BigCodeBean>() {
            @Override
            public void onSuccess(BigCodeBean bigCodeBean) {
                if (getView() != null) {
                    // Only the nested small-code list reaches the view; the rest of BigCodeBean is
                    // not passed on.
                    getView().onSmallCodeResult(true, bigCodeBean.getSmallCode(), "获取成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    getView().onSmallCodeResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    /**
     * The whole code list goes out in one request, which gives one callback for all of the codes.
     */
    public void getSNCodeInfo(List<String> code){
        HttpPdaModel2.getProductBySNCode(code, new MvpCallBack<BigCodeBean>() {
            @Override
            public void onSuccess(BigCodeBean bigCodeBean) {
                if (getView() != null) {
                    getView().onSmallCodeResult(true, bigCodeBean.getSmallCode(), "获取成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    getView().onSmallCodeResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }



    public interface IBigCodeView extends IView {
        void onSmallCodeResult(boolean isSuccess, List<SmallCodeBean> list, String error);
    }
}
