/*
 * Shows the order list as three tabbed pages backed by OrderPagerAdapter, with the tab layout kept
 * in step with the ViewPager. The "change" intent extra picks the starting page, and the
 * record-audio permission is requested when the screen opens.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.angcyo.tablayout.delegate.ViewPager1Delegate;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.OrderPagerAdapter;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.TabPagerToolbarBinding;
import net.jaldalia.jkqs.android.util.TabLayoutBinder;

public class OrderListActivity extends BaseCallActivity {
    private TabPagerToolbarBinding binding;
    private String changeType;
    private OrderPagerAdapter tabAdapter;

    /**
     * Reads changeType, so parseIntentExtras must have run first. The values "1", "2" and "3"
     * select pages 0, 1 and 2; any other string leaves the pager on page 0.
     */
    private void initTabLayout() {
        tabAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(tabAdapter);
        binding.viewPager.setOffscreenPageLimit(2); // the three order tabs keep their views and listeners

        // Links the tab layout and the pager so that selecting one moves the other.
        ViewPager1Delegate.Companion.install(binding.viewPager, binding.tabLayout);

        TabLayoutBinder.bind(binding.tabLayout, tabAdapter);

        if (changeType.equals("1")) {
            selectFirstTab();
        } else if (changeType.equals("2")) {
            selectSecondTab();
        } else if (changeType.equals("3")) {
            selectThirdTab();
        }
    }

    @Override
    protected View createContentView() {
        binding = TabPagerToolbarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        //动态申请录音权限
        requestPermission(Manifest.permission.RECORD_AUDIO, 22);
    }

    @Override
    protected void parseIntentExtras(Bundle params) {
        changeType = params.getString("change");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.included.title.setText("全部订单");
        bindThrottledClicks(binding.included.back);
        initTabLayout();
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    public void selectThirdTab() {
        // Passing false jumps straight to the page without the scroll animation; the two methods
        // below do the same.
        binding.viewPager.setCurrentItem(2, false);
    }

    public void selectFirstTab() {
        binding.viewPager.setCurrentItem(0, false);
    }

    public void selectSecondTab() {
        binding.viewPager.setCurrentItem(1, false);
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it shows the system prompt
     * with the given request code and returns false. initData ignores the return value.
     */
    public boolean requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        } else return true;
    }
}
