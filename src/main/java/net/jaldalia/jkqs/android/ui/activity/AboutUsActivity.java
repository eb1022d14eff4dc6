/*
 * Shows a static "About us" screen: a toolbar layout titled "关于我们" whose back button closes the
 * activity. It reads no intent extras and loads no data.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.ToolbarContainerBinding;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseCallActivity {
    private ToolbarContainerBinding binding;

    @Override
    protected View createContentView() {
        binding = ToolbarContainerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.includedTitle.title.setText("关于我们");
        // Back taps are routed through the base class's throttled click handling, so they arrive
        // in onThrottledClick and not in a plain listener.
        bindThrottledClicks(binding.includedTitle.back);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onThrottledClick(View v) {
        // The back button is the only view bound for clicks, so any other id is ignored.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
