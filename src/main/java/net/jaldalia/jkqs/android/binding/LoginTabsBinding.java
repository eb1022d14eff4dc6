/*
 * Binds the login tabs layout, a ConstraintLayout holding a DslTabLayout and a MyViewPager, and
 * exposes both as final fields. inflate loads R.layout.login_tabs and hands the root to bind. bind
 * finds the two views by ID and throws a NullPointerException naming the first one missing.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.angcyo.tablayout.DslTabLayout;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.view.MyViewPager;

/**
 * View binding for a layout holding a {@link DslTabLayout} and a {@link MyViewPager}.
 */
public final class LoginTabsBinding {
  private final ConstraintLayout root;

  public final DslTabLayout tabLayout;

  public final MyViewPager viewPager;

  private LoginTabsBinding(ConstraintLayout root, DslTabLayout tabLayout,
      MyViewPager viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static LoginTabsBinding inflate(LayoutInflater inflater) {
    // Detached inflation: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static LoginTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LoginTabsBinding.bind(root);
  }

  public static LoginTabsBinding bind(View rootView) {
    int id;
    // If login_tab_layout is absent, the break happens before pager_view is looked up, so only the
    // first missing ID is reported.
    missingId: {
      id = R.id.login_tab_layout;
      DslTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pager_view;
      // Found through pager_view; a view of another class under that ID makes the assignment throw
      // ClassCastException.
      MyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new LoginTabsBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
