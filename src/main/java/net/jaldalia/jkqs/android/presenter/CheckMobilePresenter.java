/*
 * Sends a PublicBody to ApiManager.checkMobile and hands the PublicBean result to the attached
 * CheckMobileView's onMobileChecked. The call runs on the io scheduler and reports on the main
 * thread. With no connection a toast is shown instead, and after destroy the result is ignored.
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
import net.jaldalia.jkqs.android.contract.CheckMobileView;

/**
 * Checks a mobile number through ApiManager.checkMobile.
 */
public class CheckMobilePresenter implements BasePresenter {
    /**
     * Read only inside onSuccess after a null check, so clearing it in destroy is enough to stop
     * late updates.
     */
    private CheckMobileView view;
    private ApiManager apiManager;

    public CheckMobilePresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException if the given view is not a CheckMobileView.
        setView((CheckMobileView) baseView);
    }

    public void setView(CheckMobileView view) {
        this.view = view;
    }

    public void checkMobile(PublicBody param) {
        // When offline there is no request and no view callback, only the toast.
        if (NetworkUtils.isConnected()) {
            apiManager.checkMobile(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onMobileChecked(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
