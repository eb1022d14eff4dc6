package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.angcyo.tablayout.delegate.ViewPager1Delegate;

import net.jaldalia.jkqs.android.adapter.LoginTabAdapter;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.LoginTabsBinding;
import net.jaldalia.jkqs.android.util.TabLayoutBinder;

/**
 * Login host: the 登录 (LoginFragment) and 注册 (RegisterFragment) pages under their tabs. Both pages
 * leave it for the main screen once the user is in.
 */
public class LoginNewActivity extends BaseCallActivity {
    private LoginTabsBinding binding;

    @Override
    protected View createContentView() {
        binding = LoginTabsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * No extras are read; the pager always opens on its first page.
     */
    @Override
    protected void parseIntentExtras(Bundle extras) {
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        // The pages live in the activity's fragment manager.
        LoginTabAdapter tabAdapter = new LoginTabAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(tabAdapter);
        TabLayoutBinder.bind(binding.tabLayout, tabAdapter);
        // Links pager and tabs both ways: swiping selects the tab and tapping a tab turns the
        // page.
        ViewPager1Delegate.Companion.install(binding.viewPager, binding.tabLayout);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onThrottledClick(View view) {
    }
}
