/*
 * Holds typed references to the five child views of the constraint_panel layout and to its
 * ConstraintLayout root. Either inflate overload builds the layout and hands the new root to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all five are
 * found; otherwise it throws a NullPointerException naming the first id it could not find.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.jaldalia.jkqs.android.R;

public final class ConstraintPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final RelativeLayout secondPanel;

  @NonNull
  public final RelativeLayout thirdPanel;

  @NonNull
  public final TextView titleText;

  private ConstraintPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout firstPanel, @NonNull RelativeLayout secondPanel,
      @NonNull RelativeLayout thirdPanel, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout_ attributes become LayoutParams of the
    // parent's type. Attaching stays off so this call returns the inflated root rather than the
    // parent, and the attach is then done by hand.
    View root = inflater.inflate(R.layout.constraint_panel, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintPanelBinding bind(@NonNull View rootView) {
    // id keeps the first view that is missing, for the error below.
    int id;
    missingId: {
      id = R.id.panel_image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.firstPanel;
      RelativeLayout firstPanel = rootView.findViewById(id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      RelativeLayout secondPanel = rootView.findViewById(id);
      if (secondPanel == null) {
        break missingId;
      }

      // thirdPanel is found under inner_Binding, the same id RefreshListBinding binds as a nested
      // row; in this layout it must be a RelativeLayout.
      id = R.id.inner_Binding;
      RelativeLayout thirdPanel = rootView.findViewById(id);
      if (thirdPanel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new ConstraintPanelBinding((ConstraintLayout) rootView, imageView, firstPanel,
          secondPanel, thirdPanel, titleText);
    }
    // getResourceName turns the int kept in id back into a package:type/entry name, so the message
    // names the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
