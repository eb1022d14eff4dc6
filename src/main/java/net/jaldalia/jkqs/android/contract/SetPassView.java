package net.jaldalia.jkqs.android.contract;


/**
 * The set-password screen's view of ChangePassPresenter, which changes the password the same way.
 */
public interface SetPassView extends ChangePassView {
}
