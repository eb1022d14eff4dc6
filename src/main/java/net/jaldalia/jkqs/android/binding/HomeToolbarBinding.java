package net.jaldalia.jkqs.android.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.jaldalia.jkqs.android.R;

/**
 * Binds the home page's included toolbar (R.layout.home_toolbar); it is reached through
 * HomeBinding, which finds it by R.id.included_toolbar.
 */
public final class HomeToolbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only way to obtain an instance.
   */
  private HomeToolbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the toolbar's RelativeLayout root holding R.id.tv_title, or bind throws.
   */
  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The only required child, so the message can only ever name tv_title.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails if the view given to bind is not a RelativeLayout.
      return new HomeToolbarBinding((RelativeLayout) rootView, tvTitle);
    }
    // Names the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
