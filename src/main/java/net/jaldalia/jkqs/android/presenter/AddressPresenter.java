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
import net.jaldalia.jkqs.android.e.AddressView;

/**
 * Presenter for the address screen. It holds the shared ApiManager and a nullable AddressView.
 */
public class AddressPresenter implements BasePresenter {
    private ApiManager apiService;
    private AddressView view;

    public AddressPresenter(Context context) {
        apiService = ApiManager.getInstance();
    }

    /**
     * Responses that arrive after this call are dropped by the null checks in each onSuccess.
     */
    @Override
    public void destroy() {
        view = null;
    }

    /**
     * Throws ClassCastException for any view that is not an AddressView.
     */
    @Override
    public void attachView(BaseView view) {
        setView((AddressView) view);
    }

    public void setView(AddressView view) {
        this.view = view;
    }

    /**
     * All six address calls follow this shape. The guard fails, w.n gets network_error and nothing
     * is sent. Otherwise the result reaches the view only while it is attached.
     */
    public void queryAddress(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.addFans(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onFollowResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * There is no de-duplication, so tapping twice sends two requests and calls showAddressAdded
     * twice.
     */
    public void addAddress(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.consultantDays(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onDateListResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void updateAddress(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.consultantTime(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onTimeListResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * A failed call does not reach the view through this presenter, because only onSuccess is
     * overridden.
     */
    public void deleteAddress(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.cancelFans(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onUnfollowResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void setDefaultAddress(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.consultantDetail(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onConsultantResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Uses the same guard, scheduling and null check as the methods above.
     */
    public void confirmAddress(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.createOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onCreateOrderResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
