/*
 * Sends a parcel number and weight to the server through one of two static HttpPdaModel2 calls and
 * reports the outcome to the attached IWeightView. Both calls use the same callback shape. Success
 * passes the server's data string on. Failure passes a message built by StringUtil.formatError
 * from the error code and text. Either way the result lands in the single onWeightPushResult
 * method.
 */
package com.alleza.aiupda.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.util.StringUtil;

/**
 * Tips:处理快递重量上传接口
 */
public class WeightPresenter extends BasePresenter<WeightPresenter.IWeightView, IModel> {


    /**
     * Tips:提交快递重量
     *
     * @param expressNo 快递单号
     * @param weight    重量
     */
    public void expressWeight(String expressNo, float weight) {
        HttpPdaModel2.returnWeight(expressNo, weight, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The response arrives later, so the view is checked again here; when getView()
                // returns null the result is dropped.
                if (getView() != null) {
                    getView().onWeightPushResult(true, data);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().onWeightPushResult(false, StringUtil.formatError(errorCode, errorMsg));
                }
            }
        });
    }

    /**
     * Tips:提交快递重量(returnAfterWeight)
     *
     * @param expressNo 快递单号
     * @param weight    重量
     */
    public void afterExpressWeight(String expressNo, float weight) {
        // Same flow as expressWeight, differing only in the HttpPdaModel2 call, so the view cannot
        // tell which of the two requests a result came from.
        HttpPdaModel2.returnAfterWeight(expressNo, weight, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (getView() != null) {
                    getView().onWeightPushResult(true, data);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().onWeightPushResult(false, StringUtil.formatError(errorCode, errorMsg));
                }
            }
        });
    }

    /**
     * Empty model: every request in this presenter goes through HttpPdaModel2 directly.
     */
    @Override
    public IModel initModel() {
        return new IModel() {
        };
    }

    public interface IWeightView extends IView {
        /**
         * Tips:快递提交重量结果
         *
         * @param isSuccess 是否提交成功
         * @param msg       提示消息(成功/失败)
         */
        void onWeightPushResult(boolean isSuccess, String msg);
    }
}
