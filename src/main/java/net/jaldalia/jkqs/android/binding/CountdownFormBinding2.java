/*
 * Holds typed references to the views of the countdown_form2 layout: a CountDownTimerButton, a
 * button, two edit fields, an included title bar and three text views. inflate creates the layout
 * and passes its root to bind, which looks up each id in turn and fails on the first one absent. A
 * binding object therefore only exists when every view was found, and its final fields are set
 * once in the private constructor.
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

public final class CountdownFormBinding2 {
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
  public final TitleBarBinding included;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  private CountdownFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CountDownTimerButton timerButton, @NonNull Button button,
      @NonNull EditText editFirst, @NonNull EditText editSecond, @NonNull TitleBarBinding included,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.timerButton = timerButton;
    this.button = button;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.included = included;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's top view. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.countdown_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownFormBinding2 bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.timerButton;
      CountDownTimerButton timerButton = rootView.findViewById(id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_first;
      EditText editFirst = rootView.findViewById(id);
      if (editFirst == null) {
        break missingId;
      }

      id = R.id.edit_second;
      EditText editSecond = rootView.findViewById(id);
      if (editSecond == null) {
        break missingId;
      }

      id = R.id.included;
      View included = rootView.findViewById(id);
      if (included == null) {
        break missingId;
      }
      // The included view itself is not kept; the object that TitleBarBinding.bind returns for it
      // is stored in the included field.
      TitleBarBinding binding_included = TitleBarBinding.bind(included);

      // Field names do not follow the id order: textFirst holds text_tenth, textSecond holds
      // text_eleventh and textThird holds text_eighth.
      id = R.id.text_tenth;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_eleventh;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_eighth;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      return new CountdownFormBinding2((ConstraintLayout) rootView, timerButton, button, editFirst,
          editSecond, binding_included, textFirst, textSecond, textThird);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, for example package:id/edit_second, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
