/*
 * Fetches a raw ResponseBody for a URL and hands it to the attached AgreementView on the main
 * thread. The view is set by attachView or setView and cleared by destroy, and a response that
 * arrives after destroy is dropped. With no network connection the method shows a toast and sends
 * nothing.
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
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;
import net.jaldalia.jkqs.android.contract.AgreementView;

import okhttp3.ResponseBody;

/**
 * Downloads a file by URL for an AgreementView.
 */
public class AgreementPresenter implements BasePresenter {
    /**
     * Null until a view is attached and again after destroy; the callback checks it before use.
     */
    private AgreementView view;
    private ApiManager apiManager;

    public AgreementPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException if the given view is not an AgreementView.
        setView((AgreementView) baseView);
    }

    public void setView(AgreementView view) {
        this.view = view;
    }

    public void downloadFile(String url) {
        if (NetworkUtils.isConnected()) {
            // The request runs on the io scheduler and the result is delivered on the Android main
            // thread, where the view may touch its UI.
            apiManager.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody value) {
                            if (view != null) {
                                view.showAgreement(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
