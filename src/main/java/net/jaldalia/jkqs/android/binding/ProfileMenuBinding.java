/*
 * Inflates or wraps the profile menu layout, whose root is a ConstraintLayout, and exposes four
 * option buttons, three icons, two LinearLayout items, three labels, a divider and the nested
 * title bar binding. Both inflate overloads end in bind. bind checks fourteen ids in a fixed order
 * and builds the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first id that was missing.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.jaldalia.jkqs.android.R;

public final class ProfileMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button optionOneButton;

  @NonNull
  public final Button optionTwoButton;

  @NonNull
  public final Button optionThreeButton;

  @NonNull
  public final Button optionFourButton;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final LinearLayout itemLayoutOne;

  @NonNull
  public final LinearLayout itemLayoutTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * Typed as a plain View, so any view class under R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Several parameters share a type (four Buttons, three ImageViews, three TextViews), so bind's
   * positional call must keep this order; swapping two would compile but bind the wrong views.
   */
  private ProfileMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button optionOneButton, @NonNull Button optionTwoButton,
      @NonNull Button optionThreeButton, @NonNull Button optionFourButton,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull LinearLayout itemLayoutOne, @NonNull LinearLayout itemLayoutTwo,
      @NonNull TitleBarBinding titleBar, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull View divider) {
    this.rootView = rootView;
    this.optionOneButton = optionOneButton;
    this.optionTwoButton = optionTwoButton;
    this.optionThreeButton = optionThreeButton;
    this.optionFourButton = optionFourButton;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.itemLayoutOne = itemLayoutOne;
    this.itemLayoutTwo = itemLayoutTwo;
    this.titleBar = titleBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // and bind then runs on a view already added to it.
    View root = inflater.inflate(R.layout.profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.option_one_button;
      // The generic findViewById casts on assignment, so a view with this id of another class
      // throws ClassCastException instead of the missing-view exception.
      Button optionOneButton = rootView.findViewById(id);
      if (optionOneButton == null) {
        break missingId;
      }

      id = R.id.option_two_button;
      Button optionTwoButton = rootView.findViewById(id);
      if (optionTwoButton == null) {
        break missingId;
      }

      id = R.id.option_three_button;
      Button optionThreeButton = rootView.findViewById(id);
      if (optionThreeButton == null) {
        break missingId;
      }

      id = R.id.option_four_button;
      Button optionFourButton = rootView.findViewById(id);
      if (optionFourButton == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = rootView.findViewById(id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.item_layout_one;
      LinearLayout itemLayoutOne = rootView.findViewById(id);
      if (itemLayoutOne == null) {
        break missingId;
      }

      id = R.id.item_layout_two;
      LinearLayout itemLayoutTwo = rootView.findViewById(id);
      if (itemLayoutTwo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // A missing child inside the title bar raises TitleBarBinding's own exception, which names
      // that child and skips the label and divider lookups.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // AvatarHeaderBinding also uses R.id.label_two and R.id.label_three, but each bind searches
      // only under the root it receives, so the two layouts do not collide.
      id = R.id.label_one;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded.
      return new ProfileMenuBinding((ConstraintLayout) rootView, optionOneButton, optionTwoButton,
          optionThreeButton, optionFourButton, iconOne, iconTwo, iconThree, itemLayoutOne,
          itemLayoutTwo, binding_titleBar, labelOne, labelTwo, labelThree, divider);
    }
    // Example: if R.id.icon_two is absent, the four buttons and icon_one pass, id holds icon_two,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
