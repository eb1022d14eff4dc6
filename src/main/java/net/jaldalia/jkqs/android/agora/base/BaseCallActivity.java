package net.jaldalia.jkqs.android.agora.base;

import net.jaldalia.jkqs.android.base.BaseActivity;
import net.jaldalia.jkqs.android.base.BasePresenter;

/**
 * Base of the screens reached from the main screen: BaseActivity's template (extras, content view,
 * views, data; throttled clicks; the presenter attached in onStart and destroyed in onDestroy).
 */
public abstract class BaseCallActivity<T extends BasePresenter> extends BaseActivity<T> {
}
