/*
 * Hosts a two-page home screen: a ViewPager whose page 0 is a ConsultTabFragment and page 1 a
 * MineFragment, with a tab bar below it. Tapping a tab moves the pager. The page-change listener
 * then swaps the highlighted icon and text colour, and uses selectedIndex to know which page was
 * current before. Two event-bus channels hide or show constraintRoot, the settings button opens
 * ConsultImmediatelyActivity, and an intent extra "id" of 1 jumps to the second page on resume.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.RelativeHomeBinding;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.order.ConsultTabFragment;
import net.jaldalia.jkqs.android.order.MineFragment;
import net.jaldalia.jkqs.android.util.IntentUtil;

public class MainNewActivity extends BaseCallActivity {
    private RelativeHomeBinding binding;
    /**
     * X start of the slide animation built when moving from page 0 to page 1; tabWidth is the
     * start used for the move back to page 0.
     */
    private int tabOffset = 0;
    private int tabWidth;
    /**
     * Page that was current before the latest onPageSelected call; it decides whether the other
     * tab must be reset to its unselected look.
     */
    private int selectedIndex = 0;

    /**
     * Holds one icon per tab, and its size is the adapter's page count, so the two icons added in
     * initData give two pages.
     */
    private ArrayList<ImageView> tabIcons = new ArrayList<>();

    @Override
    protected View createContentView() {
        binding = RelativeHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        //视图切换监听
        binding.viewPager.setOnPageChangeListener(new PageChangeListener());
        //点击监听
        binding.layoutFirst.setOnClickListener(new TabClickListener(0));
        binding.layoutSecond.setOnClickListener(new TabClickListener(1));
        tabIcons.add(binding.imageFirst);
        tabIcons.add(binding.imageThird);
        // Attached only after both icons are in tabIcons, because getCount reads that list's size
        // and would report zero pages before the adds.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void parseIntentExtras(Bundle params) {
        // Both observers are tied to this activity's lifecycle. Each acts only when the event text
        // equals its own key: "OK" hides constraintRoot and "GetOK" shows it again.
        LiveEventBus
                .get("OK", PublicStrEvent.class)
                .observe(this, new Observer<PublicStrEvent>() {
                    @Override
                    public void onChanged(PublicStrEvent event) {
                        if (event.getPublicStr().equals("OK")){
                            binding.constraintRoot.setVisibility(View.GONE);
                        }
                    }
                });
        LiveEventBus
                .get("GetOK", PublicStrEvent.class)
                .observe(this, new Observer<PublicStrEvent>() {
                    @Override
                    public void onChanged(PublicStrEvent event) {
                        if (event.getPublicStr().equals("GetOK")){
                            binding.constraintRoot.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(binding.imageSetBtn);
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()){
            case R.id.image_set_btn:
                IntentUtil.startActivity(context, ConsultImmediatelyActivity.class);
                break;
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // When this actually changes the page, the pager calls
            // PageChangeListener.onPageSelected, which restyles the tabs.
            binding.viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * 主界面页面切换监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //页面选中时处理tab改变
            Animation animation = null;
            switch (position) {
                case 0:
                    binding.imageFirst.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_home_selected));
                    binding.textFirst.setTextColor(getResources().getColor(R.color.text_highlight));
                    // Example: going from page 1 to page 0 highlights the home icon and text,
                    // resets imageThird and textSecond, and builds a slide that starts tabWidth
                    // pixels right and ends at 0.
                    if (selectedIndex == 1) {
                        //进入到第一页做移动动画
                        animation = new TranslateAnimation(tabWidth, 0, 0, 0);

                        binding.imageThird.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_mine));
                        binding.textSecond.setTextColor(getResources().getColor(R.color.text_secondary));
                    }
                    break;
                case 1:
                    binding.imageThird.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_mine_selected));
                    binding.textSecond.setTextColor(getResources().getColor(R.color.text_highlight));
                    // Example: going from page 0 to page 1 highlights imageThird and textSecond,
                    // resets the first tab, and builds a slide that starts at tabOffset.
                    if (selectedIndex == 0) {
                        //进入到第二页做移动动画
                        animation = new TranslateAnimation(tabOffset, 0, 0, 0);
                        binding.imageFirst.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_home));
                        binding.textFirst.setTextColor(getResources().getColor(R.color.text_secondary));
                    }
                    break;
            }
            // Stored after the restyling so the next call treats this page as the previous one.
            selectedIndex = position;
            //设置动画结束之后状态
            animation.setFillAfter(true);
            //设置动画持续时间
            animation.setDuration(150);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible fragment reaches RESUMED; the other page stays
            // at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabIcons.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Index 1 is the MineFragment page. Every other index, including 0, gets a new
            // ConsultTabFragment.
            if (position == 1) {
                return new MineFragment();
            } else {
                return new ConsultTabFragment();
            }
        }
    }

    @Override
    public void onResume() {
        // The extra defaults to 0 when absent, so only an explicit 1 switches pages; any other
        // value leaves the pager where it is.
        if (getIntent().getIntExtra("id", 0)==1){
            //切换到tab2
            binding.viewPager.setCurrentItem(1);
        }
        super.onResume();
    }
}
