/*
 * Sends the login and SMS-code requests for a LoginView, each guarded by
 * NetworkUtils.isConnected(), run on the IO scheduler and delivered on the main thread. The view
 * set through attachView or setView receives onLoginResult or onSendCodeResult. Destroy clears the
 * view so that later responses are dropped.
 */
package net.jaldalia.jkqs.android.presenter;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BasePresenter;
import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;
import net.jaldalia.jkqs.android.contract.LoginView;

public class LoginPresenter implements BasePresenter {
    /**
     * Comes from ApiManager.getInstance() and serves both requests.
     */
    private ApiManager apiManager;
    private LoginView view;

    public LoginPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // After this, a login or code response that is still in flight skips its callback.
        view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException for any BaseView that is not a LoginView.
        setView((LoginView) view);
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    /**
     * When the NetworkUtils.isConnected() guard fails, only ToastUtils.showShort(R.string.network_error) runs and the view
     * gets no callback.
     */
    public void login(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.login(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // Runs on the main thread because of
                    // observeOn(AndroidSchedulers.mainThread()), so the view can update its
                    // widgets here.
                    if (view != null) view.onLoginResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Responses from this call and login are independent, so they may arrive in either
     * order.
     */
    public void sendSms(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.sendSms(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // Skipped once destroy has run, so a code response that arrives after leaving
                    // the screen is discarded.
                    if (view != null) view.onSendCodeResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
