/*
 * Marker interface with no methods; it is the type presenters accept in attachView.
 */
package net.jaldalia.jkqs.android.base;

public interface BaseView {
}
