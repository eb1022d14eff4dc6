package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers showing, listing, setting the default, selecting, deleting and saving addresses.
 */
public interface AddressView extends BaseView {
    void showAddress(PublicBean responseBody);

    void onAddressListLoaded(PublicBean bean);

    void onDefaultChanged(PublicBean bean);

    void onAddressSelected(PublicBean bean);

    void onAddressDeleted(PublicBean responseBody);

    void onAddressSaved(PublicBean responseBody);
}
