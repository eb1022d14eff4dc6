/*
 * Serves a view that changes the head image through two requests. uploadFile sends the file parts
 * and reports to onUploadResult; updateHeadImage sends a PublicBody and reports to
 * onUpdateHeadImgResult. Both run on the io scheduler and deliver on the main thread. Both skip
 * the view once destroy has cleared it, and both show a toast instead of sending when there is no
 * connection. This class does not chain the two calls; each reports on its own.
 */
package net.jaldalia.jkqs.android.presenter;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BasePresenter;
import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;
import net.jaldalia.jkqs.android.contract.BigPictureView;

import okhttp3.RequestBody;

public class BigPicturePresenter implements BasePresenter {
    private BigPictureView view;
    private ApiManager apiManager;

    public BigPicturePresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException if the given view is not a BigPictureView.
        setView((BigPictureView) baseView);
    }

    public void setView(BigPictureView view) {
        this.view = view;
    }

    /**
     * updateHeadImage calls updateHeadImg, which matches the view callback onUpdateHeadImgResult.
     */
    public void updateHeadImage(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            // Calls ApiManager.updateHeadImage, the method of the same name, and reports to
            // onUpdateHeadImgResult.
            apiManager.updateHeadImage(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onUpdateHeadImgResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    public void uploadFile(Map<String, RequestBody> map, String name) {
        if (NetworkUtils.isConnected()) {
            // Maps the domain name file to the upload host in RetrofitUrlManager just before the
            // request, so a request tagged with that domain goes there instead of to the Retrofit
            // base URL. The mapping is held by the shared RetrofitUrlManager and stays set after
            // this call.
            RetrofitUrlManager.getInstance().putDomain("file", "https://file.example/");
            apiManager.uploadFile(map, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.onUploadResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
