package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.e.CardView2;

/**
 * The after-payment screen's view of CardPresenter.
 */
public interface CompletePayView extends CardView2 {
}
