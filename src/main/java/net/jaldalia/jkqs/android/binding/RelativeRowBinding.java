/*
 * Binds a row layout with a RelativeLayout root to its header layout and two text views. This
 * class has no inflate method, so the caller inflates the layout elsewhere and passes the root to
 * bind. A missing header or text view ends in a NullPointerException that names the absent ID.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

/**
 * View binding for a layout whose root is a {@link RelativeLayout}; the root is also exposed as
 * {@link #contentLayout}.
 */
public final class RelativeRowBinding {
  private final RelativeLayout root;

  public final RelativeLayout headerLayout;

  public final TextView titleText;

  /**
   * Same object as root; it is taken from rootView directly and never looked up.
   */
  public final RelativeLayout contentLayout;

  public final TextView subtitleText;

  private RelativeRowBinding(RelativeLayout root, RelativeLayout headerLayout,
      TextView titleText, RelativeLayout contentLayout,
      TextView subtitleText) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static RelativeRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.row_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // No ID lookup here, so this step cannot trigger the missing-view error; a root that is not
      // a RelativeLayout throws ClassCastException instead.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // subtitleText is read from the ID detail_title_text.
      id = R.id.detail_title_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RelativeRowBinding((RelativeLayout) rootView, headerLayout, titleText, contentLayout,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
