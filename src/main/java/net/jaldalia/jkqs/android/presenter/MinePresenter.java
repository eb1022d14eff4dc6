/*
 * Loads account info, notices and version data for a MineView and saves a new nickname, forwarding
 * each PublicBean to a matching view callback. Each method checks NetworkUtils.isConnected(),
 * subscribes the ApiManager call on Schedulers.io() and observes on the main thread, so callbacks
 * run where widgets may be touched. The view reference is the shared state. Attachview sets it,
 * destroy nulls it, and each onSuccess tests it when the response is delivered.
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
import net.jaldalia.jkqs.android.contract.MineView;

/**
 * Presenter bound to MineView. It has four guarded calls, and only getAccountInfo takes no
 * body.
 */
public class MinePresenter implements BasePresenter {
    private ApiManager apiManager;
    /**
     * Null before attachView and after destroy.
     */
    private MineView view;

    public MinePresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // Responses still in flight after this skip their view callback.
        view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException for a BaseView that is not a MineView.
        setView((MineView) view);
    }

    public void setView(MineView view) {
        this.view = view;
    }

    /**
     * If the NetworkUtils.isConnected() guard fails, only ToastUtils.showShort(R.string.network_error) runs and nothing is
     * requested.
     */
    public void getAccountInfo() {
        if (NetworkUtils.isConnected())
            apiManager.getAccountInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onUserInfoLoaded(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Passes the body to ApiManager.getNotice as given. This presenter neither builds nor checks
     * it.
     */
    public void getNotice(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.getNotice(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onNoticesLoaded(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Each call sends a new request, so two quick saves give two onNicknameSaved callbacks if both
     * succeed.
     */
    public void updateNickname(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.updateNickname(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // Only onSuccess is overridden here, so what happens when the save fails is
                    // decided by BaseObserver.
                    if (view != null) view.onNicknameSaved(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * This result is independent of getAccountInfo, so the two may arrive in either order.
     */
    public void checkVersion(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.checkVersion(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onVersionLoaded(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
