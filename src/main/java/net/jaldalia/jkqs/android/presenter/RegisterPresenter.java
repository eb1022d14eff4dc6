/*
 * Handles registration by checking a mobile number, sending an SMS code and submitting the
 * registration. Each is an ApiManager call run on the io scheduler, with the reply handed to a
 * RegisterView callback on the main thread. The three methods are independent, and nothing here
 * enforces the order in which they are called. A missing connection shows a toast and skips the
 * request.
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
import net.jaldalia.jkqs.android.contract.RegisterView;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;

/**
 * Presenter for RegisterView. Each request's result reaches the view only if it is still attached
 * when the reply arrives.
 */
public class RegisterPresenter implements BasePresenter {
    private ApiManager api;
    private RegisterView view;

    /**
     * The Context is ignored; only the ApiManager instance is kept.
     */
    public RegisterPresenter(Context context){
        this.api = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // After this, any pending reply for register, sendSms or checkMobile is discarded by the
        // null checks.
        this.view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException for any view that is not a RegisterView.
        setView((RegisterView) view);
    }

    public void setView(RegisterView view) {
        this.view = view;
    }

    /**
     * Calls register and delivers the result to onRegisterResult.
     */
    public void register(PublicBody body) {
        // The offline branch calls no onRegisterResult, so the view is told nothing beyond the
        // toast.
        if (NetworkUtils.isConnected()) {
            api.register(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.onRegisterResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls sendSms, the same request as NewPhoneNumPresenter.sendSms, and delivers the
     * result to onSendSmsResult.
     */
    public void sendSms(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            api.sendSms(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            // Only a success reaches the view; this class overrides no failure
                            // handling, so errors are left to BaseObserver.
                            if (view != null) {
                                view.onSendSmsResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls checkMobile and delivers the result to onCheckMobileResult.
     */
    public void checkMobile(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            // Each call opens a new subscription, so overlapping checks can reply out of order,
            // and the view receives each reply in arrival order.
            api.checkMobile(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.onCheckMobileResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
