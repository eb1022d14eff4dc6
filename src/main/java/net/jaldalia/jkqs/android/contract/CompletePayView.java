package net.jaldalia.jkqs.android.contract;


/**
 * The after-payment screen's view of OrderDetailPresenter.
 */
public interface CompletePayView extends OrderDetailView {
}
