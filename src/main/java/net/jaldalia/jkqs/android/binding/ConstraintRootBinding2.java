/*
 * Wraps the root of the constraint_root2 layout, which has no child views to look up. inflate
 * builds the layout and hands its root to bind, which checks only for null and casts, and getRoot
 * returns that same view.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.jaldalia.jkqs.android.R;

public final class ConstraintRootBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  private ConstraintRootBinding2(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRootBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintRootBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.constraint_root2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintRootBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new ConstraintRootBinding2((ConstraintLayout) rootView);
  }
}
