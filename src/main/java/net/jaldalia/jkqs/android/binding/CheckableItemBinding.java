/*
 * Inflates or wraps the checkable item layout, whose root is a LinearLayout, and exposes its
 * buttons, check boxes, images, labels and two nested bindings as final fields. Both inflate
 * overloads end in bind, which checks thirteen ids in a fixed order. For the header and the title
 * bar it finds the container view and passes it to AvatarHeaderBinding.bind or
 * TitleBarBinding.bind, so their children are checked in the same call. The first absent view
 * stops all later lookups and raises a NullPointerException naming an id.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.jaldalia.jkqs.android.R;

public final class CheckableItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmPay;

  @NonNull
  public final CheckBox cbAliPay;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Holds the nested binding for the view under R.id.headerItem; that view's children are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final AvatarHeaderBinding consultantInfo;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final CheckBox cbWeChat;

  /**
   * Private; the only caller is bind, which passes arguments in this parameter order, not in the
   * order the fields are declared.
   */
  private CheckableItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirmPay,
      @NonNull CheckBox cbAliPay, @NonNull CheckBox cbWeChat,
      @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
      @NonNull AvatarHeaderBinding consultantInfo, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull TitleBarBinding titleBar,
      @NonNull TextView tvPrice, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnConfirmPay = btnConfirmPay;
    this.cbAliPay = cbAliPay;
    this.cbWeChat = cbWeChat;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.consultantInfo = consultantInfo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.titleBar = titleBar;
    this.tvPrice = tvPrice;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.tvAgreement = tvAgreement;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_ attributes on the XML root are not turned into layout
    // params and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view; the add happens separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a lookup fails the exception is thrown with the root already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.confirm_pay;
      Button btnConfirmPay = rootView.findViewById(id);
      if (btnConfirmPay == null) {
        break missingId;
      }

      id = R.id.first_check_box;
      CheckBox cbAliPay = rootView.findViewById(id);
      if (cbAliPay == null) {
        break missingId;
      }

      id = R.id.second_checkbox;
      CheckBox cbWeChat = rootView.findViewById(id);
      if (cbWeChat == null) {
        break missingId;
      }

      id = R.id.left_layout;
      ConstraintLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      ConstraintLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.headerItem;
      View headerItem = rootView.findViewById(id);
      if (headerItem == null) {
        break missingId;
      }
      // The nested bind either returns a full binding or throws its own NullPointerException
      // naming the header's missing child. That exception propagates uncaught, so the lookups
      // after this one never run. The nested bind also casts this view to ConstraintLayout.
      AvatarHeaderBinding binding_headerItem = AvatarHeaderBinding.bind(headerItem);

      id = R.id.item_icon_one;
      ImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.item_icon_two;
      ImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // TitleBarBinding.bind casts this view to RelativeLayout and uses it as both its root and
      // its rightContainer, so the view under R.id.titleBar must be a RelativeLayout.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.item_label_one;
      // tvPrice is bound to R.id.item_label_one, next to the two label fields bound to
      // item_label_two and item_label_three.
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.item_label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.item_label_three;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.agreement_of_service;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup, including both nested binds, has
      // succeeded.
      return new CheckableItemBinding((LinearLayout) rootView, btnConfirmPay, cbAliPay,
          cbWeChat, leftLayout, rightLayout, binding_headerItem, iconOne, iconTwo,
          binding_titleBar, tvPrice, labelTwo, labelThree, tvAgreement);
    }
    // Example: if R.id.titleBar is absent, the message names titleBar. If it is present but its
    // back child is missing, the exception comes from TitleBarBinding and names back instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
