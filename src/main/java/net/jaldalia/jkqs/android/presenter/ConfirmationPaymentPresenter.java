/*
 * Backs a payment confirmation screen with four independent requests: payAlipay, payWechat,
 * orderDetail and changeConsultant. Each reports to its own ConfirmationPaymentView callback.
 * Every method follows one path: check connectivity, subscribe on the io scheduler, observe on the
 * main thread, and call the view only if destroy has not cleared it. None of the methods waits on
 * another, and the class enforces no sequence among them.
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
import net.jaldalia.jkqs.android.contract.ConfirmationPaymentView;

public class ConfirmationPaymentPresenter implements BasePresenter {
    /**
     * One view serves all four callbacks, so destroy silences all of them at once.
     */
    private ConfirmationPaymentView view;
    private ApiManager apiManager;

    public ConfirmationPaymentPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException if the given view is not a ConfirmationPaymentView.
        setView((ConfirmationPaymentView) baseView);
    }

    public void setView(ConfirmationPaymentView view) {
        this.view = view;
    }

    /**
     * Calls ApiManager.payAlipay.
     */
    public void payAlipay(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.payAlipay(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // The Alipay result is passed to onAliPayOrderResult unchanged, as
                                // the PublicBean; this class reads nothing from it.
                                view.onAliPayOrderResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Uses the same order-detail call as OrderDetailPresenter.
     */
    public void orderDetail(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.orderDetail(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // Reports to this view's onDetailResult, not to OrderDetailView's
                                // onOrderDetailResult.
                                view.onDetailResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls ApiManager.changeConsultant.
     */
    public void changeConsultant(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.changeConsultant(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // Like the other three methods, this only shows the toast when
                                // offline and never reaches the view in that case.
                                view.onChangeConsultantResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Calls ApiManager.payWechat.
     */
    public void payWechat(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.payWechat(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // The WeChat result goes to onWxPayOrderResult, separate from the
                                // Alipay callback, so the view can tell which payment request
                                // answered.
                                view.onWxPayOrderResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
