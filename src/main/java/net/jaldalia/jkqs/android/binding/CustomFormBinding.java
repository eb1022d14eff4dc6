/*
 * Binds the custom_form layout, whose root is a CustomLinearLayout from this app's view package.
 * The root holds three buttons, a check box, an edit field, a RecyclerView, three
 * ConstraintLayouts, a RelativeLayout and five text views. inflate builds the layout and passes
 * its root to bind. bind looks up fifteen ids in a fixed order and constructs the binding only if
 * all are present; otherwise it throws with the name of the first missing one. getRoot returns the
 * root with its own type, so callers can use it without a cast.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

public final class CustomFormBinding {
  @NonNull
  private final net.jaldalia.jkqs.android.view.CustomLinearLayout rootView;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonThird;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  private CustomFormBinding(
      @NonNull net.jaldalia.jkqs.android.view.CustomLinearLayout rootView,
      @NonNull Button buttonFirst, @NonNull Button buttonSecond, @NonNull Button buttonThird,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout layoutFirst,
      @NonNull ConstraintLayout layoutSecond, @NonNull EditText editText,
      @NonNull RelativeLayout relativeLayout, @NonNull ConstraintLayout layoutThird,
      @NonNull TextView textFirst, @NonNull RecyclerView recyclerView, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.checkBox = checkBox;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.editText = editText;
    this.relativeLayout = relativeLayout;
    this.layoutThird = layoutThird;
    this.textFirst = textFirst;
    this.recyclerView = recyclerView;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }

  @NonNull
  public net.jaldalia.jkqs.android.view.CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the returned view is the CustomLinearLayout
    // itself, which bind relies on when it casts.
    View root = inflater.inflate(R.layout.custom_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFormBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup jump straight to the error path, with id left
    // pointing at the view that was not found.
    int id;
    missingId: {
      id = R.id.button_first;
      Button buttonFirst = rootView.findViewById(id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second;
      Button buttonSecond = rootView.findViewById(id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.button_third;
      Button buttonThird = rootView.findViewById(id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // The first two ConstraintLayout fields take the ids constraint_first and constraint_second;
      // the third comes from the included id further down.
      id = R.id.constraint_first;
      ConstraintLayout layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.constraint_second;
      ConstraintLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Here the included id is bound directly as a ConstraintLayout rather than wrapped by
      // TitleBarBinding, so layoutThird exposes only that container view.
      id = R.id.included;
      ConstraintLayout layoutThird = rootView.findViewById(id);
      if (layoutThird == null) {
        break missingId;
      }

      // The text fields are offset from their ids: textFirst is text_fifth, and textSecond through
      // textFifth are text_sixth through text_ninth.
      id = R.id.text_fifth;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      // bind sets no adapter on the RecyclerView; that is left to the code using this binding.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_seventh;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_eighth;
      TextView textFourth = rootView.findViewById(id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_ninth;
      TextView textFifth = rootView.findViewById(id);
      if (textFifth == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order, which also matches the field
      // declaration order.
      return new CustomFormBinding((net.jaldalia.jkqs.android.view.CustomLinearLayout) rootView,
          buttonFirst, buttonSecond, buttonThird, checkBox, layoutFirst, layoutSecond, editText,
          relativeLayout, layoutThird, textFirst, recyclerView, textSecond, textThird, textFourth,
          textFifth);
    }
    // Reached only via a break. The message carries the full resource name, for example
    // package:id/check_box when the check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
