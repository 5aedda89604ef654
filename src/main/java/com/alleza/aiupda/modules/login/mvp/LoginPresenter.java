/*
 * Drives the login screen: tokenLogin and accountLogin each send a request through static
 * HttpPdaModel2 calls. On success they record the returned user in the UserManager singleton, and
 * in every case they report the outcome to the attached ILoginView. The presenter keeps no state
 * of its own besides the view held by BasePresenter.
 */
package com.alleza.aiupda.modules.login.mvp;

import blq.ssnb.mvp.BasePresenter;
import blq.ssnb.mvp.IModel;
import blq.ssnb.mvp.IView;
import blq.ssnb.mvp.MvpCallBack;

import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.modules.login.bean.UserBean;

public class LoginPresenter extends BasePresenter<LoginPresenter.ILoginView, IModel> {

    public interface ILoginView extends IView {

        /**
         * 功能描述：登录成功回调
         */
        void loginSuccess(UserBean userBean);

        /**
         * 功能描述：登录失败回调
         */
        void loginFail(String msg);

    }

    /**
     * 功能描述：
     * 1、Token登录
     */
    public void tokenLogin(String token) {
        HttpPdaModel2.tokenLogin(token, new MvpCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // UserManager is updated before the view is told, so code reacting to loginSuccess
                // already finds the new user there.
                UserManager.getInstance().loginByToken(userBean);
                // The view may have been detached while the request was in flight; the result is
                // then dropped, though the session update above has already happened.
                if (getView() != null) {
                    getView().loginSuccess(userBean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().loginFail(msg);
                }

            }
        });
    }

    public void accountLogin(String account, String password, boolean rememberPwd) {
        HttpPdaModel2.accountLogin(account, password, new MvpCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // Unlike the token path, the account, password and remember flag are handed to
                // UserManager along with the user.
                UserManager.getInstance().loginByAccount(userBean, account, password, rememberPwd);
                if (getView() != null) {
                    getView().loginSuccess(userBean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().loginFail(msg);
                }

            }
        });
    }

    public void cancelLogin() {
        HttpPdaModel2.cancelLogin();
    }

    @Override
    public IModel initModel() {
        // No model object is created; requests go through HttpPdaModel2 directly.
        return null;
    }
}
