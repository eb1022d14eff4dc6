/*
 * Sends six requests about one consultant: follow, unfollow, available days, times, detail and
 * order creation. It routes each PublicBean to a separate IntroductionOfConView callback. Because
 * addFans and cancelFans report to different callbacks (onFollowResult and onUnfollowResult), the
 * view can tell which action finished. Requests run on the IO scheduler and their results arrive
 * on the main thread, where the view reference set by attachView is read. Destroy clears that
 * reference.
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
import net.jaldalia.jkqs.android.contract.IntroductionOfConView;

/**
 * Presenter for the consultant introduction screen. It holds the shared ApiManager and a nullable IntroductionOfConView.
 */
public class IntroductionOfConPresenter implements BasePresenter {
    /**
     * Taken from ApiManager.getInstance() in the constructor, and every request goes through it.
     */
    private ApiManager apiManager;
    /**
     * Written by setView and cleared by destroy. The onSuccess handlers read it when each response
     * arrives.
     */
    private IntroductionOfConView view;

    public IntroductionOfConPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // Requests already sent are not stopped here. Their results are simply not delivered once
        // this is null.
        view = null;
    }

    /**
     * Throws ClassCastException for any view that is not an IntroductionOfConView.
     */
    @Override
    public void attachView(BaseView view) {
        setView((IntroductionOfConView) view);
    }

    public void setView(IntroductionOfConView view) {
        this.view = view;
    }

    /**
     * All six calls follow this shape. The guard fails, ToastUtils.showShort gets network_error and nothing
     * is sent. Otherwise the result reaches the view only while it is attached.
     */
    public void addFans(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.addFans(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // The null check runs on the main thread at delivery time, so a view detached
                    // after the request was sent receives nothing.
                    if (view != null) view.onFollowResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * There is no de-duplication, so tapping twice sends two requests and calls onDateListResult
     * twice.
     */
    public void consultantDays(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantDays(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onDateListResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Reports to onTimeListResult, which is separate from the days callback, so days and times can
     * be requested together without their results mixing.
     */
    public void consultantTime(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantTime(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onTimeListResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Independent of addFans. If both are sent close together, onFollowResult and onUnfollowResult
     * may arrive in either order.
     */
    public void cancelFans(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.cancelFans(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onUnfollowResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void consultantDetail(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantDetail(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onConsultantResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Repeated calls send repeated createOrder requests, and each successful response calls
     * onCreateOrderResult.
     */
    public void createOrder(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.createOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onCreateOrderResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
