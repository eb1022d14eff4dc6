/*
 * Inflates the ConstraintRootBinding layout and does nothing else. Every BaseMvpFragment hook is
 * overridden with an empty body, and no presenter is created.
 */
package net.jaldalia.jkqs.android.order;

import android.os.Bundle;
import android.view.View;

import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.binding.ConstraintRootBinding;

public class EmptyFragment extends BaseMvpFragment {
    private ConstraintRootBinding binding;
    @Override
    protected View createContentView() {
        binding = ConstraintRootBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onThrottledClick(View v) {

    }

    @Override
    protected void parseArguments(Bundle arguments) {

    }

    @Override
    protected void loadLazyData() {

    }
}
