/*
 * Lets a view create an order and load consultant tags. createOrder sends a PublicBody and reports
 * to onOrderCreated, while getConsultantTags sends no body and reports to onTagsLoaded. Both go
 * through the shared ApiManager, run on the io scheduler and return on the main thread. Both drop
 * results once destroy has cleared the view, and both only show a toast when the device is
 * offline.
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
import net.jaldalia.jkqs.android.contract.ConsultImmediatelyView;

public class ConsultImmediatelyPresenter implements BasePresenter {
    /**
     * Cleared by destroy; both callbacks test it before use.
     */
    private ConsultImmediatelyView view;
    private ApiManager apiManager;

    public ConsultImmediatelyPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException if the given view is not a ConsultImmediatelyView.
        setView((ConsultImmediatelyView) baseView);
    }

    public void setView(ConsultImmediatelyView view) {
        this.view = view;
    }

    /**
     * Calls ApiManager.createOrder. Repeated calls can create repeated orders, because nothing
     * here guards against them.
     */
    public void createOrder(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.createOrder(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // The PublicBean is passed on as received; this class reads
                                // nothing from it.
                                view.onOrderCreated(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Takes no body. Calls ApiManager.getConsultantTags.
     */
    public void getConsultantTags() {
        if (NetworkUtils.isConnected()) {
            // Can run alongside createOrder: the two subscriptions are separate and report to
            // different callbacks.
            apiManager.getConsultantTags()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onTagsLoaded(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
