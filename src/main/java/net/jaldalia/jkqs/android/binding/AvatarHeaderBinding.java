package net.jaldalia.jkqs.android.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrania.library.commonview.imageview.RoundImageView;

import net.jaldalia.jkqs.android.R;

/**
 * Binds an existing view tree only; there is no inflate or getRoot, so it is reached through a
 * parent binding such as CheckableItemBinding.
 */
public final class AvatarHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final FrameLayout frameLayout;

  private AvatarHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Button leftButton,
      @NonNull Button rightButton, @NonNull FrameLayout frameLayout,
      @NonNull RoundImageView avatarImage, @NonNull ImageView iconImage,
      @NonNull RecyclerView recyclerView, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.frameLayout = frameLayout;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  /**
   * rootView must be a ConstraintLayout holding every listed id, or bind throws.
   */
  @NonNull
  public static AvatarHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.left_button;
      Button leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.header_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // labelOne is found by R.id.label_two and labelFour by R.id.label_three, so field names and
      // ids do not match; change the layout ids with care.
      id = R.id.label_two;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.header_label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.header_label_three;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      // R.id.label_three also names labelThree in ProfileMenuBinding, so the same id is reused
      // across these layouts.
      id = R.id.label_three;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      // rootView is kept in a private field with no getter, so callers reach this header's root
      // only through the parent that found it.
      return new AvatarHeaderBinding((ConstraintLayout) rootView, leftButton, rightButton,
          frameLayout, avatarImage, iconImage, recyclerView, labelOne, labelTwo, labelThree,
          labelFour);
    }
    // Names the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
