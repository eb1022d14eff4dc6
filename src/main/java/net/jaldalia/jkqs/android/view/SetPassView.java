package net.jaldalia.jkqs.android.view;

import net.jaldalia.jkqs.android.e.ChangePassView;

/**
 * The set-password screen's view of ListPresenter, which changes the password the same way.
 */
public interface SetPassView extends ChangePassView {
}
