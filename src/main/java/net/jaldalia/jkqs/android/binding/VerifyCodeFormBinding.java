/*
 * Binds the sixteen child views of the verify_code_form layout under a LinearLayout root. They are
 * a CountDownTimerButton and a submit Button, three EditText inputs each with a LinearLayout row,
 * four labels, three divider views and a CardView. inflate creates the layout and hands its root
 * to bind. bind looks up the ids in a fixed order and throws a NullPointerException naming the
 * first one it cannot resolve. Only when all sixteen resolve does bind cast the root and build the
 * binding.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.pelrania.library.commonview.timerbutton.CountDownTimerButton;

import net.jaldalia.jkqs.android.R;

public final class VerifyCodeFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountDownTimerButton sendCodeButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final LinearLayout phoneRow;

  @NonNull
  public final LinearLayout codeRow;

  @NonNull
  public final LinearLayout passwordRow;

  /**
   * The four label ids mix styles: labelOne, label_two, labelThree, labelFour. Each lookup must
   * use the exact id from the layout, so renaming any of them means changing the matching line in
   * bind.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * The three dividers are typed as plain View, so any widget under those ids is accepted without
   * a cast failure.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  /**
   * Private: only bind creates instances, after confirming every argument is non-null.
   */
  private VerifyCodeFormBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownTimerButton sendCodeButton, @NonNull Button submitButton,
      @NonNull CardView cardView, @NonNull EditText phoneInput, @NonNull EditText codeInput,
      @NonNull EditText passwordInput, @NonNull LinearLayout phoneRow,
      @NonNull LinearLayout codeRow, @NonNull LinearLayout passwordRow,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree) {
    this.rootView = rootView;
    this.sendCodeButton = sendCodeButton;
    this.submitButton = submitButton;
    this.cardView = cardView;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.phoneRow = phoneRow;
    this.codeRow = codeRow;
    this.passwordRow = passwordRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no parent type to build LayoutParams from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyCodeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become the parent's LayoutParams type.
    // Leaving attach off keeps the inflated root as the return value, so the attach is done
    // separately.
    View root = inflater.inflate(R.layout.verify_code_form, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, as addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeFormBinding bind(@NonNull View rootView) {
    // id keeps the first view that is missing, for the error below.
    int id;
    missingId: {
      id = R.id.sendCodeButton;
      // The view under sendCodeButton must be a CountDownTimerButton or a subclass. Otherwise this
      // assignment throws ClassCastException instead of reaching the missing-view error.
      CountDownTimerButton sendCodeButton = rootView.findViewById(id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.phone_row;
      LinearLayout phoneRow = rootView.findViewById(id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.code_row;
      LinearLayout codeRow = rootView.findViewById(id);
      if (codeRow == null) {
        break missingId;
      }

      id = R.id.password_row;
      LinearLayout passwordRow = rootView.findViewById(id);
      if (passwordRow == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = rootView.findViewById(id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = rootView.findViewById(id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = rootView.findViewById(id);
      if (dividerThree == null) {
        break missingId;
      }

      // The three EditTexts, three rows and four labels are each same-typed groups, so a swapped
      // argument compiles but fills the wrong field. The root cast comes after every lookup has
      // passed.
      return new VerifyCodeFormBinding((LinearLayout) rootView, sendCodeButton, submitButton,
          cardView, phoneInput, codeInput, passwordInput, phoneRow, codeRow, passwordRow,
          labelOne, labelTwo, labelThree, labelFour, dividerOne, dividerTwo, dividerThree);
    }
    // Example: if code_row is missing, id still holds R.id.code_row when the block ends. The
    // message names that entry, and password_row through divider_three are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
