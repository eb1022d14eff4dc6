/*
 * Drives a phone-number change with two independent requests: sendSms reports to onSendCodeResult
 * and updateMobile reports to onVerifyPhoneResult. Both share the view field and run on the io
 * scheduler, delivering on the main thread. Both skip the view after destroy and show a toast
 * without sending a request when offline. The class itself enforces no order between the two
 * calls.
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
import net.jaldalia.jkqs.android.contract.ChangePhoneNumView;

public class ChangePhoneNumPresenter implements BasePresenter {
    /**
     * Shared by both callbacks; after destroy both drop their results.
     */
    private ChangePhoneNumView view;
    private ApiManager apiManager;

    public ChangePhoneNumPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView basicView) {
        // Throws ClassCastException if the given view is not a ChangePhoneNumView.
        setView((ChangePhoneNumView) basicView);
    }

    public void setView(ChangePhoneNumView view) {
        this.view = view;
    }

    /**
     * Calls ApiManager.updateMobile.
     */
    public void updateMobile(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.updateMobile(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // The result of updateMobile goes to onVerifyPhoneResult, not to a
                                // callback named after updateMobile.
                                view.onVerifyPhoneResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls ApiManager.sendSms. Every call sends a new SMS, because nothing here guards
     * against repeats.
     */
    public void sendSms(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.sendSms(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // Runs on the main thread because of observeOn, so the view can
                                // update its UI here directly.
                                view.onSendCodeResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
