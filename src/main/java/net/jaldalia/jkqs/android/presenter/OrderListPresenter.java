/*
 * Sends order-related requests through ApiManager: consultantDays, consultantTime, createOrder,
 * deleteOrder and getOrderList. Every method follows the same path: check connectivity, run the
 * call on the io scheduler, switch to the main thread, and hand the PublicBean to the matching
 * OrderListView callback. The only shared state is the view field, written by setView or
 * attachView and cleared by destroy; a reply that arrives while it is null is dropped. With no
 * connection, a network error toast is shown and no request is sent.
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
import net.jaldalia.jkqs.android.contract.OrderListView;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;

/**
 * Presenter for OrderListView; each method sends one ApiManager request and passes the result to a
 * matching view callback. Each method is named after the call it sends.
 */
public class OrderListPresenter implements BasePresenter {

    private ApiManager api;
    private OrderListView view;

    /**
     * The Context is not stored or used; the only work is taking the ApiManager instance.
     */
    public OrderListPresenter(Context context){
        this.api = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // Clearing the view does not cancel requests already subscribed; their replies still
        // arrive but fail the null check in onSuccess.
        this.view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // A view that is not an OrderListView fails here with ClassCastException.
        setView((OrderListView) view);
    }

    public void setView(OrderListView view) {
        this.view = view;
    }


    /**
     * Calls consultantTime and reports through onTimeListResult.
     */
    public void consultantTime(PublicBody body) {
        // Connectivity is checked only once, when the call starts; a connection lost afterwards is
        // not detected by this method.
        if (NetworkUtils.isConnected()) {
            api.consultantTime(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            // The view is read when the reply arrives, not when the request was
                            // sent, so a view attached in between receives the result.
                            if (view != null) {
                                view.onTimeListResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls createOrder and reports through onCreateOrderResult.
     */
    public void createOrder(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            // Nothing stops a second call while one is pending; calling twice sends two
            // independent requests, and each reply reaches onCreateOrderResult.
            api.createOrder(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.onCreateOrderResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls deleteOrder and reports through onDeleteResult.
     */
    public void deleteOrder(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            api.deleteOrder(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.onDeleteResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls consultantDays and reports through onAvailableDatesResult.
     */
    public void consultantDays(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            api.consultantDays(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.onAvailableDatesResult(bean);
                            }
                        }
                    });
        } else {
            // Offline, the view gets no onAvailableDatesResult call at all, so a screen waiting
            // for one sees only the toast.
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls getOrderList and reports through onOrderListResult.
     */
    public void getOrderList(PublicBody body) {
        if (NetworkUtils.isConnected()) {
            // observeOn puts the callback on the main thread, so onOrderListResult may update
            // views directly.
            api.getOrderList(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            if (view != null) {
                                view.onOrderListResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
