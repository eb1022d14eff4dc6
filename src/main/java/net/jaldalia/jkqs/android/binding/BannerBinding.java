/*
 * Holds typed references to the views of the banner layout: a BannerViewPager, its IndicatorView,
 * a title and an action button. The inflate overloads inflate R.layout.banner and delegate to
 * bind. bind finds each view by ID and either returns a fully populated binding or throws a
 * NullPointerException naming the first absent ID.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import net.jaldalia.jkqs.android.R;

/**
 * View binding for a layout holding a {@link BannerViewPager} with its {@link IndicatorView}.
 */
public final class BannerBinding {
  private final ConstraintLayout root;

  public final Button actionButton;

  public final IndicatorView indicator;

  public final TextView titleText;

  public final BannerViewPager bannerPager;

  private BannerBinding(ConstraintLayout root, Button actionButton,
      IndicatorView indicator, TextView titleText,
      BannerViewPager bannerPager) {
    this.root = root;
    this.actionButton = actionButton;
    this.indicator = indicator;
    this.titleText = titleText;
    this.bannerPager = bannerPager;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static BannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return BannerBinding.bind(root);
  }

  public static BannerBinding bind(View rootView) {
    int id;
    // Views are looked up in field order. The first null lookup breaks out with id still set to
    // that ID, so later IDs are never checked.
    missingId: {
      id = R.id.banner_action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      IndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.banner_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pager_view;
      // The pager is found by the ID pager_view; the assignment's implicit cast throws
      // ClassCastException if that view is not a BannerViewPager.
      BannerViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      return new BannerBinding((ConstraintLayout) rootView, actionButton, indicator, titleText,
          bannerPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
