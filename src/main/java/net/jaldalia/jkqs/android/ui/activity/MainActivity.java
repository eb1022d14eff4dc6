/*
 * Hosts the four main pages in a ViewPager and keeps the bottom tabs in step with it. Tab clicks
 * set the pager's current item, and page changes call selectTab to restyle the tabs. Intents
 * delivered to a running instance replace the stored one, and onResume reads it to jump to a page.
 * The messages tab text is rebuilt from the local contact store at start and on each "mainnum"
 * event.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.binding.PagerHomeBinding;
import net.jaldalia.jkqs.android.db.MessageUserInfo;
import net.jaldalia.jkqs.android.db.UserDbManager;
import net.jaldalia.jkqs.android.order.ConsultTabFragment;
import net.jaldalia.jkqs.android.order.HomeFragment;
import net.jaldalia.jkqs.android.order.MessageCenterFragment;
import net.jaldalia.jkqs.android.order.MineFragment;

import java.util.List;

/**
 * Main screen: four pages in a pager (home, consult, messages, mine) kept in step with the bottom
 * tabs. The "id" extra 1 opens the mine page and the "type" extra "chat" the messages page; the
 * messages tab shows the unread count whenever "mainnum" is posted.
 */
public class MainActivity extends BaseCallActivity {
    private PagerHomeBinding binding;
    private TextView[] tabTexts;

    @Override
    protected View createContentView() {
        binding = PagerHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseIntentExtras(Bundle extras) {
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        // The tab arrays are in page order, so index i of each matches pager position i.
        tabTexts = new TextView[]{binding.textFirst, binding.textSecond, binding.textThird, binding.textFourth};
        View[] tabs = {binding.layoutFirst, binding.layoutSecond, binding.layoutThird, binding.layoutFourth};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh copy is taken on each iteration because the lambda needs an effectively
            // final value of the loop index.
            final int index = i;
            tabs[i].setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
        }
        // A limit of 3 with four pages keeps every page's fragment alive while switching tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is styled here.
        selectTab(0);
    }

    @Override
    protected void initData() {
        // Observing with this activity as lifecycle owner ties the subscription to the screen; the
        // event's contents are ignored and the count is recomputed.
        LiveEventBus.get("mainnum", PublicStrEvent.class).observe(this, event -> showUnreadCount());
        showUnreadCount();
    }

    @Override
    protected void onThrottledClick(View view) {
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so onResume sees the latest "type" and "id" extras rather than
        // those that first started the screen.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "chat" check comes first, so an intent carrying both extras opens the messages page.
        if ("chat".equals(getIntent().getStringExtra("type"))) {
            binding.viewPager.setCurrentItem(2);
        } else if (getIntent().getIntExtra("id", 0) == 1) {
            binding.viewPager.setCurrentItem(3);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setSelected(i == position);
            tabTexts[i].setTextColor(getResources().getColor(i == position ? R.color.text_highlight : R.color.text_secondary));
        }
        binding.imageFirst.setSelected(position == 0);
        binding.imageSecond.setSelected(position == 1);
        binding.imageThird.setSelected(position == 2);
    }

    /** The unread messages of the signed-in user's conversations, on the messages tab. */
    private void showUnreadCount() {
        List<MessageUserInfo> contacts = UserDbManager.getInstance(context)
                .queryByCurId(SPUtils.getInstance("why").getString("personId"));
        // Sums the unread counts of contacts stored for the "personId" saved in the "why"
        // preferences; for example, counts 2 and 3 show "消息(5)", and a total of 0 shows plain
        // "消息".
        int unread = 0;
        for (MessageUserInfo contact : contacts) {
            unread += contact.getUnreadCount();
        }
        binding.textThird.setText(unread > 0 ? "消息(" + unread + ")" : "消息");
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            // Only the visible page is moved to RESUMED; the other pages stay STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 1 to 3 map to consult, messages and mine, while 0 and any other value fall
            // to home.
            switch (position) {
                case 1:
                    return new ConsultTabFragment();
                case 2:
                    return new MessageCenterFragment();
                case 3:
                    return new MineFragment();
                default:
                    return new HomeFragment();
            }
        }
    }
}
