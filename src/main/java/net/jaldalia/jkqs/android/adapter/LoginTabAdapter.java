package net.jaldalia.jkqs.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.jaldalia.jkqs.android.order.LoginFragment;
import net.jaldalia.jkqs.android.order.RegisterFragment;

/**
 * Two-tab pager. Position 1 is registration, and every other position gets the login fragment.
 */
public class LoginTabAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[]{"登录", "注册"};
    public LoginTabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must stay in the same order as the fragments returned by getItem.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if(position==1){
            return new RegisterFragment();
        }
        return new LoginFragment();
    }
}
