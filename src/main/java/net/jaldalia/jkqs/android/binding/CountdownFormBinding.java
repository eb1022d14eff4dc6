/*
 * Inflates or wraps the countdown form layout, whose root is a ConstraintLayout, and exposes a
 * CountDownTimerButton, a submit button, a code EditText, three labels, a divider and the nested
 * title bar binding. inflate resolves the layout against an optional parent and always passes the
 * new root to bind. bind checks eight ids in order and throws a NullPointerException naming the
 * first one that is absent.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrania.library.commonview.timerbutton.CountDownTimerButton;

import net.jaldalia.jkqs.android.R;

public final class CountdownFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountDownTimerButton countdownButton;

  /**
   * Bound to R.id.confirm_button, the same id EditFormBinding uses. Each bind searches only under
   * the root it is given, so the shared id does not make the two layouts clash.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText codeInput;

  /**
   * Typed as a plain View, so any view class under R.id.code_divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * Three TextView parameters sit next to each other, so the positional call in bind must keep
   * them in order; a swap would compile but would misbind the labels.
   */
  private CountdownFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountDownTimerButton countdownButton, @NonNull Button submitButton,
      @NonNull EditText codeInput, @NonNull TitleBarBinding titleBar,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull View divider) {
    this.rootView = rootView;
    this.countdownButton = countdownButton;
    this.submitButton = submitButton;
    this.codeInput = codeInput;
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
  public static CountdownFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. With attachToParent true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.countdown_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.countdown_button;
      // The generic findViewById casts on assignment, so a view with this id of another class
      // throws ClassCastException here.
      CountDownTimerButton countdownButton = rootView.findViewById(id);
      if (countdownButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.verification_code_input;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a title bar child is missing, which
      // ends this method before the labels are checked.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.code_label_one;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.code_label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.code_label_three;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.code_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups succeed.
      return new CountdownFormBinding((ConstraintLayout) rootView, countdownButton, submitButton,
          codeInput, binding_titleBar, labelOne, labelTwo, labelThree, divider);
    }
    // Example: if only R.id.code_divider is missing, the seven earlier lookups pass and the
    // message names code_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
