package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 1.x callback of an asynchronous call.
 */
public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
