/*
 * Binds the countdown_login layout: a button, two edit fields, an included title bar and two text
 * views under a ConstraintLayout root. The static inflate methods build the layout and call bind,
 * which must find every id under the root. Callers therefore get either a complete binding or a
 * NullPointerException naming the missing view.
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

import net.jaldalia.jkqs.android.R;

public final class CountdownLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private CountdownLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull EditText editFirst, @NonNull EditText editSecond, @NonNull TitleBarBinding included,
      @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.button = button;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.included = included;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with a parent still gives root layout params from that
    // parent. Attaching is then done by addView, and only when asked.
    View root = inflater.inflate(R.layout.countdown_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownLoginBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order inside the labeled block. The first null breaks out with id
    // still set to that view's id, so later views are never searched.
    int id;
    missingId: {
      // The submit button carries the id SetPassActivity's click switch tests.
      id = R.id.btnHelp;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // editFirst and editSecond hold edit_fourth and edit_fifth; the field names count within
      // this class, not by the layout ids.
      id = R.id.edit_fourth;
      EditText editFirst = rootView.findViewById(id);
      if (editFirst == null) {
        break missingId;
      }

      id = R.id.edit_fifth;
      EditText editSecond = rootView.findViewById(id);
      if (editSecond == null) {
        break missingId;
      }

      id = R.id.included;
      View included = rootView.findViewById(id);
      if (included == null) {
        break missingId;
      }
      TitleBarBinding binding_included = TitleBarBinding.bind(included);

      // textFirst is text_thirteenth and textSecond is text_fourteenth.
      id = R.id.text_thirteenth;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_fourteenth;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails with a
      // ClassCastException even when all children were found.
      return new CountdownLoginBinding((ConstraintLayout) rootView, button, editFirst, editSecond,
          binding_included, textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
