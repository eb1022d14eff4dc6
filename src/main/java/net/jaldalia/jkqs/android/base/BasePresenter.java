/*
 * Presenter contract: base screens call attachView on each onStart and destroy in onDestroy.
 */
package net.jaldalia.jkqs.android.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);

    void destroy();
}
