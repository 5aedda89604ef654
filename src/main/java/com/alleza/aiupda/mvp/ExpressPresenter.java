/*
 * Fetches the express user record for a scanned code and passes it, or a formatted error, to the
 * attached IExpressView.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.bean2.ExpressUserBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

public class ExpressPresenter extends BasePresenter<ExpressPresenter.IExpressView, IModel> {
    @Override
    public IModel initModel() {
        return null;
    }

    /**
     * No lock guards this call. Every call sends a request, and each reply gives one callback if a
     * view is still attached.
     */
    public void getExpressUserName(String code) {
        HttpPdaModel2.getExpressUserName(code, new MvpCallBack<ExpressUserBean>() {
            @Override
            public void onSuccess(ExpressUserBean expressUserBean) {
                if (getView() != null) {
                    getView().requestExpressUserNameResult(true, expressUserBean, "请求成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    // The user bean is null on failure.
                    getView().requestExpressUserNameResult(false, null, StringUtil.formatError(code, errorMsg));
                }
            }
        });
    }

    public interface IExpressView extends IView {
        void requestExpressUserNameResult(boolean isSuccess, ExpressUserBean expressUserBean, String error);
    }

}
