/*
 * Wraps an inflated account-settings layout tree and keeps direct references to its required child
 * views. Callers either use one of the two inflate overloads, which both end in bind, or pass an
 * already inflated root to bind themselves. bind looks up each child by resource ID in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find, so an instance
 * exists only when every view was found. The included view is found as a plain View and handed to
 * TitleBarBinding.bind, and that call's result is kept as includedItem.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.jaldalia.jkqs.android.R;

/**
 * View binding for a layout whose root is a {@link ConstraintLayout} and that includes a
 * {@link TitleBarBinding} layout.
 */
public final class AccountSettingsBinding {
  /**
   * The same object passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  private final ConstraintLayout root;

  public final Button confirmButton;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bodyLayout;

  public final ConstraintLayout footerLayout;

  public final ImageView iconImage;

  /**
   * Holds the binding built from the view with ID included_item, not the raw view itself.
   */
  public final TitleBarBinding includedItem;

  public final TextView titleText;

  public final TextView descriptionText;

  private AccountSettingsBinding(ConstraintLayout root, Button confirmButton,
      ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
      ConstraintLayout footerLayout, ImageView iconImage,
      TitleBarBinding includedItem, TextView titleText,
      TextView descriptionText) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.includedItem = includedItem;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static AccountSettingsBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static AccountSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterward; parent is still
    // passed so the inflater can build layout params for the root. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AccountSettingsBinding.bind(root);
  }

  public static AccountSettingsBinding bind(View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // returned null; for example, if header_layout is missing, id is R.id.header_layout and no
    // later lookups run.
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.settings_icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.included_item;
      View includedItem = rootView.findViewById(id);
      if (includedItem == null) {
        break missingId;
      }
      TitleBarBinding binding_includedItem = TitleBarBinding.bind(includedItem);

      id = R.id.settings_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settings_description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AccountSettingsBinding((ConstraintLayout) rootView, confirmButton, headerLayout,
          bodyLayout, footerLayout, iconImage, binding_includedItem, titleText, descriptionText);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
