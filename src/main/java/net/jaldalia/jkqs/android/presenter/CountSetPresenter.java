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
import net.jaldalia.jkqs.android.contract.CountSetView;

/**
 * Presenter for the account settings screen. It follows the same attach, destroy and null-check
 * pattern as the other presenters in this package.
 */
public class CountSetPresenter implements BasePresenter {
    /**
     * Obtained from ApiManager.getInstance() in the constructor. The Context argument is not
     * stored.
     */
    private ApiManager apiManager;
    /**
     * Null before attachView and after destroy. Every callback checks it before use.
     */
    private CountSetView view;

    public CountSetPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    /**
     * After this runs, pending requests still finish, but their results are discarded by the null
     * check in onSuccess.
     */
    @Override
    public void destroy() {
        view = null;
    }

    /**
     * Throws ClassCastException if the view passed in is not a CountSetView.
     */
    @Override
    public void attachView(BaseView view) {
        // A null argument passes the cast, so attachView(null) just leaves the presenter detached.
        setView((CountSetView) view);
    }

    public void setView(CountSetView view) {
        this.view = view;
    }

    /**
     * When the NetworkUtils.isConnected() guard fails, only ToastUtils.showShort(R.string.network_error) runs. No request is
     * made.
     */
    public void destroyAccount(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.destroyAccount(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onDestroyAccountResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
