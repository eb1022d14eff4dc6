/*
 * Hosts the consultation tab pager. initView builds a ConsultTabAdapter on the child fragment
 * manager and sets it on the ViewPager. It then installs the delegate that links the pager and the
 * tab layout, and binds the tab layout to the adapter through TabLayoutBinder. The fragment loads
 * no data of its own, and every other lifecycle hook is empty.
 */
package net.jaldalia.jkqs.android.order;

import android.os.Bundle;
import android.view.View;

import com.angcyo.tablayout.delegate.ViewPager1Delegate;

import net.jaldalia.jkqs.android.adapter.ConsultTabAdapter;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.binding.TabPagerBinding;
import net.jaldalia.jkqs.android.util.TabLayoutBinder;

public class ConsultTabFragment extends BaseMvpFragment {
    private TabPagerBinding binding;
    
    private ConsultTabAdapter tabAdapter;
    
    @Override
    protected View createContentView() {
        binding = TabPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        // Tabs are built in initView, so the pager has its adapter as soon as the view exists,
        // without waiting for lazy loading.
        initTabs();
    }

    @Override
    protected void initData() {
    }
    
    @Override
    protected void parseArguments(Bundle arguments) {
        // 空实现
    }

    @Override
    protected void onThrottledClick(View v) {
        // 空实现
    }

    @Override
    protected void loadLazyData() {
        // 空实现
    }

    // 初始化Tab标签
    private void initTabs() {
        // Uses this fragment's child FragmentManager, so the page fragments belong to this
        // fragment and are restored and resumed with it.
        tabAdapter = new ConsultTabAdapter(getChildFragmentManager());
        
        // 设置适配器，先设置Adapter，然后再绑定
        binding.viewPager.setAdapter(tabAdapter);
        
        // 关联ViewPager与TabLayout
        ViewPager1Delegate.Companion.install(binding.viewPager, binding.tabLayout);
        
        // 绑定TabLayout与ViewPager
        TabLayoutBinder.bind(binding.tabLayout, tabAdapter);
    }
}
