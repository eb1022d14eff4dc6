package net.jaldalia.jkqs.android.presenter;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.jaldalia.jkqs.android.base.BasePresenter;
import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.e.HomeView;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;

/**
 * Presenter for HomeView; each load method sends one ApiManager request and passes the result to a
 * matching view callback. The method names do not match the endpoints they call.
 */
public class HomePresenter implements BasePresenter {

    private ApiManager api;
    private HomeView view;

    /**
     * The context is ignored; ApiManager comes from its shared instance.
     */
    public HomePresenter(Context context){
        this.api = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // After this, late replies are dropped by the null checks in each callback.
        this.view = null;
    }

    @Override
    public void attachView(BaseView view) {
        // A view that is not a HomeView fails here with ClassCastException.
        setView((HomeView) view);
    }

    public void setView(HomeView view) {
        this.view = view;
    }


    /**
     * Calls consultantTime and reports through onFavoritesLoaded.
     */
    public void loadNotice(PublicBody body) {
        // When offline the message is shown and no callback fires, so the view must not wait for
        // one.
        if (NetworkUtils.isConnected()) {
            api.consultantTime(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean bean) {
                            // Requests are never cancelled, so this check is what keeps a detached
                            // view from being touched.
                            if (view != null) {
                                view.onTimeListResult(bean);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(2131820596);
        }
    }

    /**
     * Calls createOrder and reports through onScheduleLoaded.
     */
    public void loadBanner(PublicBody body) {
        if (NetworkUtils.isConnected()) {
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
            ToastUtils.showShort(2131820596);
        }
    }

    /**
     * Calls deleteOrder and reports through onMessagesLoaded.
     */
    public void loadDetail(PublicBody body) {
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
            ToastUtils.showShort(2131820596);
        }
    }

    /**
     * Calls consultantDays and reports through onAddressesLoaded.
     */
    public void loadHome(PublicBody body) {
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
            ToastUtils.showShort(2131820596);
        }
    }

    /**
     * Calls getOrderList and reports through onOrdersLoaded.
     */
    public void loadComments(PublicBody body) {
        if (NetworkUtils.isConnected()) {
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
            ToastUtils.showShort(2131820596);
        }
    }
}
