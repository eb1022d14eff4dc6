/*
 * Sends phone-number change and SMS code requests for a NewPhoneNumView through ApiManager. Each
 * call runs on the RxJava io scheduler, and the reply is delivered on the Android main thread. The
 * view field is the only state the callbacks share. setView or attachView must run before a
 * request for its result to be shown, and destroy clears it so that later replies are dropped.
 * With no connection, a toast is shown and no request or callback happens.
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
import net.jaldalia.jkqs.android.contract.NewPhoneNumView;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;

/**
 * Presenter that runs NewPhoneNumView requests through ApiManager and hands each successful PublicBean
 * back to the attached view, if one is still attached.
 */
public class NewPhoneNumPresenter implements BasePresenter {

    /**
     * Set once in the constructor from ApiManager.getInstance; the Context argument is never
     * stored or used.
     */
    private ApiManager api;
    /**
     * Null until a view is attached and again after destroy; each onSuccess checks it before
     * calling back.
     */
    private NewPhoneNumView view;

    public NewPhoneNumPresenter(Context context){
        this.api = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the view passed in is not a NewPhoneNumView.
        setView((NewPhoneNumView) view);
    }

    public void setView(NewPhoneNumView view) {
        this.view = view;
    }


    /**
     * Passes the reply to handleChangeResult on the main thread. The subscription is not kept, so
     * destroy does not stop a request already sent; its reply is simply dropped.
     */
    public void updateMobile(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            api.updateMobile(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.handleChangeResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Requests the SMS code and delivers the reply to handleSmsResult.
     */
    public void sendSms(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            api.sendSms(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.handleSmsResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
