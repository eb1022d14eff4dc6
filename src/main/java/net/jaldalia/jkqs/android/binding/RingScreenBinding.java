/*
 * Binds the ringing screen layout. inflate builds R.layout.ring_screen, and bind finds the name
 * text and the hang-up image by id. It returns them with the FrameLayout root, or throws a
 * NullPointerException naming the first missing id. CallActivity shows the consultant's name and
 * takes hang-up clicks through these fields.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jaldalia.jkqs.android.R;

/**
 * Holds the views of R.layout.ring_screen: the consultant's name and the hang-up button.
 */
public final class RingScreenBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView hangUpButton;

  private RingScreenBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText,
      @NonNull ImageView hangUpButton) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.hangUpButton = hangUpButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ring_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the error below can name the view that was absent.
    missingId: {
      id = R.id.ring_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ring_hang_up;
      ImageView hangUpButton = rootView.findViewById(id);
      if (hangUpButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new RingScreenBinding((FrameLayout) rootView, nameText, hangUpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
