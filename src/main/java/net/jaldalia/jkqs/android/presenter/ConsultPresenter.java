/*
 * Sends nine API requests (consultant dates, booked times, consultant list, banners, account info,
 * latest notice, order creation, tags and version) and hands each PublicBean result to its own
 * ConsultView callback. Each request method first checks NetworkUtils.isConnected(). It then runs
 * the ApiManager call with subscribeOn(Schedulers.io()) and delivers the result with
 * observeOn(AndroidSchedulers.mainThread()) to a BaseObserver whose onSuccess forwards to one view
 * method. The view field is the only mutable state: attachView or setView fills it, and destroy
 * clears it. Requests are independent, so their callbacks may arrive in any order.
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
import net.jaldalia.jkqs.android.contract.ConsultView;

public class ConsultPresenter implements BasePresenter {
    /**
     * Obtained from ApiManager.getInstance() in the constructor and used by every request method.
     * Nothing reassigns it afterwards.
     */
    private ApiManager apiManager;
    /**
     * Null until attachView or setView runs, and null again after destroy. Each onSuccess reads it
     * when the response is delivered, not when the request was sent.
     */
    private ConsultView view;

    public ConsultPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // A request already in flight keeps running. Only its view callback is skipped once this
        // is null.
        view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for any BaseView that is not a ConsultView.
        setView((ConsultView) view);
    }

    public void setView(ConsultView view) {
        this.view = view;
    }

    public void consultantDays(PublicBody body) {
        // When the device reports no connection, the else branch shows the network_error toast,
        // and no request is made and no view callback runs.
        if (NetworkUtils.isConnected())
            apiManager.consultantDays(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // Runs on the main thread because of observeOn, so the view can update its
                    // widgets here. The null check drops responses that arrive after destroy.
                    if (view != null) view.onAvailableDates(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void consultantTime(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantTime(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onBookedTimes(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void consultantList(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onConsultants(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Takes no body, unlike the consultant calls, but uses the same guard, scheduling and
     * null-checked delivery.
     */
    public void getBanners() {
        if (NetworkUtils.isConnected())
            apiManager.getBanners().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onBanner(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void getAccountInfo() {
        if (NetworkUtils.isConnected())
            apiManager.getAccountInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onUserInfo(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void getLatestNotice() {
        if (NetworkUtils.isConnected())
            apiManager.getLatestNotice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onLatestMessages(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Each call starts a new request. Calling it twice sends two createOrder requests and may call
     * onCreateOrder twice.
     */
    public void createOrder(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.createOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onCreateOrder(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void getConsultantTags() {
        if (NetworkUtils.isConnected())
            apiManager.getConsultantTags().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onTags(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * If the NetworkUtils.isConnected() guard fails, no request is made. Only the network_error string is
     * passed to ToastUtils.showShort.
     */
    public void checkVersion(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.checkVersion(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // The PublicBean is passed to onVersion as received, and this presenter does
                    // not inspect it.
                    if (view != null) view.onVersion(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
