/*
 * Gives typed access to the countdown_register layout's eleven bound views plus its
 * ConstraintLayout root: a CountDownTimerButton, a plain button, four edit fields, an included
 * title bar and four text views. inflate creates the layout and passes its root to bind. bind
 * resolves the ids one by one and either builds the object through the private constructor or
 * throws, naming the first missing id. Every field is final and holds the view found at bind time.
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

public final class CountdownRegisterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountDownTimerButton timerButton;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editFirst;

  @NonNull
  public final EditText editSecond;

  @NonNull
  public final EditText editThird;

  @NonNull
  public final EditText editFourth;

  @NonNull
  public final TitleBarBinding included;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  private CountdownRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountDownTimerButton timerButton, @NonNull Button button,
      @NonNull EditText editFirst, @NonNull EditText editSecond, @NonNull EditText editThird,
      @NonNull EditText editFourth, @NonNull TitleBarBinding included, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.timerButton = timerButton;
    this.button = button;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.editThird = editThird;
    this.editFourth = editFourth;
    this.included = included;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is null when the one-argument inflate is used, so passing true for attachToParent
    // with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.countdown_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two buttons carry the ids RegisterActivity's click switch tests: the countdown
      // (send-code) button R.id.button, the register button R.id.btnHelp.
      id = R.id.button;
      // The lookup is typed as CountDownTimerButton, so the view with id button must be of that
      // class in the layout or this assignment throws a ClassCastException.
      CountDownTimerButton timerButton = rootView.findViewById(id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The edit fields map out of order: editFirst is edit_third, editSecond is edit_fourth,
      // editThird is edit_second and editFourth is edit_fifth.
      id = R.id.edit_third;
      EditText editFirst = rootView.findViewById(id);
      if (editFirst == null) {
        break missingId;
      }

      id = R.id.edit_fourth;
      EditText editSecond = rootView.findViewById(id);
      if (editSecond == null) {
        break missingId;
      }

      id = R.id.edit_second;
      EditText editThird = rootView.findViewById(id);
      if (editThird == null) {
        break missingId;
      }

      id = R.id.edit_fifth;
      EditText editFourth = rootView.findViewById(id);
      if (editFourth == null) {
        break missingId;
      }

      id = R.id.included;
      View included = rootView.findViewById(id);
      if (included == null) {
        break missingId;
      }
      // Only the TitleBarBinding made from the included view is kept, not the view itself.
      TitleBarBinding binding_included = TitleBarBinding.bind(included);

      // The text views are out of order too: textFirst is text_twelfth, textSecond is
      // text_thirteenth, textThird is text_eleventh and textFourth is text_fourteenth.
      id = R.id.text_twelfth;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_thirteenth;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_eleventh;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_fourteenth;
      TextView textFourth = rootView.findViewById(id);
      if (textFourth == null) {
        break missingId;
      }

      return new CountdownRegisterBinding((ConstraintLayout) rootView, timerButton, button,
          editFirst, editSecond, editThird, editFourth, binding_included, textFirst, textSecond,
          textThird, textFourth);
    }
    // id still holds the failed lookup, for example R.id.edit_second when editThird was null.
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
