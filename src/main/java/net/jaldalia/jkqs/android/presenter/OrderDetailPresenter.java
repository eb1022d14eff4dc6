/*
 * Fetches one order's detail with the caller's PublicBody and passes the PublicBean to the
 * attached OrderDetailView's onOrderDetailResult. The request runs on the io scheduler and the
 * result returns on the main thread. Offline calls show a toast and send nothing, and results
 * arriving after destroy are dropped.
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
import net.jaldalia.jkqs.android.contract.OrderDetailView;

/**
 * Loads an order detail for an OrderDetailView through ApiManager.orderDetail.
 */
public class OrderDetailPresenter implements BasePresenter {
    /**
     * Null until attachView or setView is called, and null again after destroy.
     */
    private OrderDetailView view;
    private ApiManager apiManager;

    public OrderDetailPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException if the given view is not an OrderDetailView.
        setView((OrderDetailView) baseView);
    }

    public void setView(OrderDetailView view) {
        this.view = view;
    }

    public void orderDetail(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            // The same ApiManager.orderDetail call that ConfirmationPaymentPresenter uses, routed
            // here to onOrderDetailResult.
            apiManager.orderDetail(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onOrderDetailResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
