/*
 * Adapts an RxJava Observer to the ApiService calls. Each emitted value goes straight to the
 * subclass's onSuccess, and every failure shows one network error toast and logs the exception
 * message under the response tag.
 */
package net.jaldalia.jkqs.android.network;

import android.accounts.NetworkErrorException;
import android.net.ParseException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

import org.json.JSONException;

import net.jaldalia.jkqs.android.R;

public abstract class BaseObserver<T> implements Observer<T> {


    /**
     * The Disposable is dropped, so a subscription made through this observer can't be cancelled
     * from it.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(T baseBean) {
        onSuccess(baseBean);

    }

    @Override
    public void onError(Throwable e) {
        // every error kind shows the same message
        if (e instanceof HttpException || e instanceof TimeoutException
                || e instanceof InterruptedIOException || e instanceof NetworkErrorException
                || e instanceof ConnectException || e instanceof UnknownHostException) {
            ToastUtils.showShort(R.string.network_error);

        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            ToastUtils.showShort(R.string.network_error);

        }
        LogUtils.dTag("response",e.getMessage());

    }

    @Override
    public void onComplete() {

    }

    /**
     * Called once per onNext, so a single-response ApiService call reaches it at most once, and
     * never after onError.
     */
    public abstract void onSuccess(T bean);
}
