/*
 * Submits a list of strings as a return-to-storage request through HttpPdaModel2 and reports the
 * outcome to the attached IReturnStorageView.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.http.HttpPdaModel2;

import java.util.List;

public class ReturnStoragePresenter extends BasePresenter<ReturnStoragePresenter.IReturnStorageView, IModel> {
    public interface IReturnStorageView extends IView {
        void submitReturnStorageResult(boolean isSuccess, String error);
    }

    @Override
    public IModel initModel() {
        return new IModel() {
        };
    }

    public void submitReturnStorage(List<String> list){
        // The whole list goes in one request, and the reply string is ignored.
        HttpPdaModel2.submitReturnStorage(list, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().submitReturnStorageResult(true, "提交成功");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getView() != null) {
                    // The raw errorMsg is passed on without the error code.
                    getView().submitReturnStorageResult(false, errorMsg);
                }
            }
        });
    }

}
