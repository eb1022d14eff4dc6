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
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;
import net.jaldalia.jkqs.android.e.ConfirmationPaymentView;

/**
 * Serves the payment-confirmation screen: Alipay and WeChat payment, order detail, and consultant
 * change.
 */
public class FormPresenter implements BasePresenter {
    private ConfirmationPaymentView view;
    private ApiManager apiManager;

    public FormPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        setView((ConfirmationPaymentView) baseView);
    }

    public void setView(ConfirmationPaymentView view) {
        this.view = view;
    }

    /**
     * payAlipay calls payAlipay.
     */
    public void loadFirst(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.payAlipay(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onAliPayOrderResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(2131820596);
        }
    }

    /**
     * Uses the same order-detail call as CardPresenter.
     */
    public void loadSecond(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.orderDetail(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onDetailResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(2131820596);
        }
    }

    /**
     * changeConsultant calls changeConsultant.
     */
    public void loadThird(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.changeConsultant(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onNoOpResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(2131820596);
        }
    }

    /**
     * payWechat calls payWechat.
     */
    public void loadFourth(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.payWechat(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onWxPayOrderResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(2131820596);
        }
    }
}
