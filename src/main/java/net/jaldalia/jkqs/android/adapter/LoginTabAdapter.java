package net.jaldalia.jkqs.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j_2;

import net.jaldalia.jkqs.android.order.LoginFragment;
import net.jaldalia.jkqs.android.order.LoginFragment2;

/**
 * Two-tab pager. Position 1 is registration, and every other position gets the login fragment.
 */
public class LoginTabAdapter extends j_2 {

    private String[] titles = new String[]{"登录", "注册"};
    public LoginTabAdapter(FragmentManager fm) {
        super(fm, 1);
    }

    @Override
    public int e() {
        return titles.length;
    }

    @Override
    public CharSequence g(int position) {
        // The titles array must stay in the same order as the fragments returned by v.
        return titles[position];
    }

    @Override
    public Fragment v(int position) {
        if(position==1){
            return new LoginFragment2();
        }
        return new LoginFragment();
    }
}
