package net.jaldalia.jkqs.android.network;

import android.accounts.NetworkErrorException;
import android.net.ParseException;

import com.blankj.utilcode.util.l_2;
import com.blankj.utilcode.util.w;
import com.google.gson.JsonParseException;

import d.a.i_2;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import m.j_2;

import org.json.JSONException;

public abstract class BaseObserver<T> implements i_2<T> {


    @Override
    public void onSubscribe(d.a.n.b_2 d) {

    }

    /**
     * Every item is handed straight to onSuccess; no status or error code inside the bean is
     * checked here, so subclasses must inspect it.
     */
    @Override
    public void onNext(T baseBean) {
        onSuccess(baseBean);

    }

    /**
     * All three branches show the same string resource, so the split by exception type only groups
     * causes; to give network and parse failures different messages, change the resource in one
     * branch.
     */
    @Override
    public void onError(Throwable e) {
        // every error kind shows the same message
        if (e instanceof j_2 || e instanceof TimeoutException
                || e instanceof InterruptedIOException || e instanceof NetworkErrorException
                || e instanceof ConnectException || e instanceof UnknownHostException) {
            w.n(2131820596);

        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            w.n(2131820596);
        } else {
            w.n(2131820596);

        }
        // The error message is logged under the "response" tag after the toast; getMessage may be
        // null for some exceptions.
        l_2.j("response",e.getMessage());

    }

    @Override
    public void onComplete() {

    }

    /**
     * Called once per emitted item, with no null check before it.
     */
    public abstract void onSuccess(T bean);
}
