/*
 * Wraps a header view that is already inflated and holds typed references to ten of its child
 * views, each found by id. The only factory is the static bind method. It looks up each child in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names that id. Only when every lookup succeeds does it cast the root to ConstraintLayout and
 * build the instance. CheckableItemBinding calls bind on its nested header view and keeps the
 * result as a field.
 */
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

public final class AvatarHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final Button tvStatus;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final Button llContinueToBuy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvHelpInfo;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked for null; that check is what makes the NonNull annotations on the public fields hold.
   */
  private AvatarHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Button tvStatus,
      @NonNull Button llContinueToBuy, @NonNull FrameLayout frameLayout,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivGender,
      @NonNull RecyclerView rvTags, @NonNull TextView tvName, @NonNull TextView tvGrade,
      @NonNull TextView tvHelpInfo, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.llContinueToBuy = llContinueToBuy;
    this.frameLayout = frameLayout;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.rvTags = rvTags;
    this.tvName = tvName;
    this.tvGrade = tvGrade;
    this.tvHelpInfo = tvHelpInfo;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static AvatarHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the exception.
    int id;
    // The labeled block ends in a return, so control reaches the code after it only through a
    // break, and id then still holds the lookup that failed.
    missingId: {
      id = R.id.left_button;
      // tvStatus is bound to R.id.left_button. findViewById checks the root and then its
      // descendants and returns the first match, so if an id appears twice in the subtree,
      // whichever view is found first is bound.
      Button tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.ll_continue_to_buy;
      Button llContinueToBuy = rootView.findViewById(id);
      if (llContinueToBuy == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      // The generic findViewById casts on assignment, so a view with this id that is not a
      // RoundImageView fails with ClassCastException instead of the missing-view message.
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.header_recycler_view;
      RecyclerView rvTags = rootView.findViewById(id);
      if (rvTags == null) {
        break missingId;
      }

      // tvName is found by R.id.label_two and tvDuration by R.id.label_three, so field names and
      // ids do not match; change the layout ids with care.
      id = R.id.label_two;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.header_label_two;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.header_label_three;
      TextView tvHelpInfo = rootView.findViewById(id);
      if (tvHelpInfo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view exception. Several arguments share
      // a type (four TextViews, two Buttons), so swapping two of them would still compile but
      // would bind the wrong fields.
      return new AvatarHeaderBinding((ConstraintLayout) rootView, tvStatus, llContinueToBuy,
          frameLayout, ivAvatar, ivGender, rvTags, tvName, tvGrade, tvHelpInfo,
          tvDuration);
    }
    // Example: if R.id.frameLayout is absent, the first two lookups succeed, id still holds
    // frameLayout's id, the later lookups are skipped, and the message ends with a name of the
    // form package:id/frameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
