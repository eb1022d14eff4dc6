/*
 * Binds the thirteen named children of the menu_frame layout to final fields under a FrameLayout
 * root: four icons, three rows, two panels and four labels. inflate creates the layout and passes
 * its root to bind. bind resolves each id in turn and stops at the first one findViewById cannot
 * find, throwing a NullPointerException that names it. When every id resolves, bind casts the root
 * and calls the private constructor.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jaldalia.jkqs.android.R;

public final class MenuFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final RelativeLayout panelOne;

  /**
   * panelTwo is read from R.id.inner_Binding, while panelOne uses R.id.first_panel, so the two
   * panel fields do not follow one naming pattern.
   */
  @NonNull
  public final RelativeLayout panelTwo;

  /**
   * labelOne is read from R.id.title_text rather than a label-style id like text_two to text_four.
   * Renaming title_text in the layout needs the same change in bind.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  private MenuFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
      @NonNull RelativeLayout panelOne, @NonNull RelativeLayout panelTwo,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build LayoutParams from, so the root's
    // layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams of the parent's type.
    // The return value stays the inflated root, and the explicit addView does the attach when
    // asked.
    View root = inflater.inflate(R.layout.menu_frame, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFrameBinding bind(@NonNull View rootView) {
    // id keeps the first view that is missing, for the error below.
    int id;
    missingId: {
      id = R.id.icon_one;
      // findViewById checks the root itself and then its descendants in tree order. If two views
      // share an id, the first one found is the one bound.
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

      id = R.id.icon_four;
      ImageView iconFour = rootView.findViewById(id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.row_one;
      LinearLayout rowOne = rootView.findViewById(id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = rootView.findViewById(id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = rootView.findViewById(id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.first_panel;
      RelativeLayout panelOne = rootView.findViewById(id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.inner_Binding;
      RelativeLayout panelTwo = rootView.findViewById(id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      // Several parameters share a type, for example four ImageViews and four TextViews. Swapping
      // two of them here would still compile but fill the wrong fields, so this order must follow
      // the constructor's.
      return new MenuFrameBinding((FrameLayout) rootView, iconOne, iconTwo, iconThree, iconFour,
          rowOne, rowTwo, rowThree, panelOne, panelTwo, labelOne, labelTwo, labelThree, labelFour);
    }
    // Example: if icon_three is absent, id still holds R.id.icon_three when the block is left. The
    // message then ends with that entry name, and icon_four through text_four are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
