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
import net.jaldalia.jkqs.android.contract.SplashView;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;

/**
 * Presenter for SplashView with a single request that takes no body.
 */
public class SplashPresenter implements BasePresenter {

    private ApiManager api;
    private SplashView view;

    public SplashPresenter(Context context) {
        // The context is not stored.
        this.api = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // After this, a pending reply finds no view and does nothing.
        this.view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // Fails with ClassCastException unless the view is a SplashView.
        setView((SplashView) view);
    }

    /**
     * Called by attachView; passing null has the same effect as destroy.
     */
    public void setView(SplashView view) {
        this.view = view;
    }


    /**
     * Calls initAccount and delivers the result to onSplashResult. When offline it shows the
     * message instead, and no callback follows.
     */
    public void initAccount() {
        if (NetworkUtils.isConnected()) {
            // No body is sent. The work runs on the IO scheduler and the reply is delivered on the
            // main thread.
            api.initAccount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            // The splash view may be destroyed before the reply arrives; the
                            // result is then dropped.
                            if (view != null) {
                                view.onSplashResult(bean);
                            }
                        }
                    });
        } else {
            // Without a reply nothing calls onSplashResult, so the view must not wait on it.
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
