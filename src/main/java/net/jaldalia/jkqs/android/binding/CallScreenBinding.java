/*
 * Binds the call screen layout, whose root is a FrameLayout, to typed fields for five images, an
 * info LinearLayout, two RelativeLayouts and four text views. inflate loads R.layout.call_screen,
 * optionally attaches it to the given parent, and then calls bind. bind resolves the twelve
 * children by ID in a fixed order. On the first missing one it throws a NullPointerException whose
 * message holds that ID's resource name, so a partial binding is never returned.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

/**
 * View binding for a layout whose root is a {@link FrameLayout}.
 */
public final class CallScreenBinding {
  /**
   * The FrameLayout passed to bind, exposed through getRoot.
   */
  private final FrameLayout root;

  public final ImageView primaryImage;

  public final ImageView secondaryImage;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  public final ImageView fifthImage;

  public final LinearLayout infoLayout;

  /**
   * Filled from the view with ID headerLayout.
   */
  public final RelativeLayout topLayout;

  /**
   * Filled from the view with ID included_item, which here must be a RelativeLayout.
   */
  public final RelativeLayout bottomLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  public final TextView footerText;

  private CallScreenBinding(FrameLayout root, ImageView primaryImage,
      ImageView secondaryImage, ImageView thirdImage, ImageView fourthImage,
      ImageView fifthImage, LinearLayout infoLayout, RelativeLayout topLayout,
      RelativeLayout bottomLayout, TextView titleText, TextView subtitleText,
      TextView detailText, TextView footerText) {
    this.root = root;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.infoLayout = infoLayout;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static CallScreenBinding inflate(LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller adds getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  public static CallScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says; passing parent only lets the inflater
    // build the root's layout params.
    View root = inflater.inflate(R.layout.call_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CallScreenBinding bind(View rootView) {
    int id;
    // Each break leaves the labeled block with id naming the lookup that failed; for example, a
    // missing fourth_image stops the walk after three successful lookups and is reported as
    // fourth_image.
    missingId: {
      id = R.id.primary_image;
      ImageView primaryImage = rootView.findViewById(id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      ImageView secondaryImage = rootView.findViewById(id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = rootView.findViewById(id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifth_image;
      ImageView fifthImage = rootView.findViewById(id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.call_info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      // topLayout is read from R.id.headerLayout rather than from an ID matching its field name.
      id = R.id.headerLayout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.included_item;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.detail_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.call_subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.call_detail_text;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.call_footer_text;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout root; any other type throws ClassCastException before
      // a binding is built.
      return new CallScreenBinding((FrameLayout) rootView, primaryImage, secondaryImage, thirdImage,
          fourthImage, fifthImage, infoLayout, topLayout, bottomLayout, titleText, subtitleText,
          detailText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
