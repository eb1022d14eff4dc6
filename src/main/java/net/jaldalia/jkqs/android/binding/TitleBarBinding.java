package net.jaldalia.jkqs.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.jaldalia.jkqs.android.R;

/**
 * Binds an included title bar; the root view must be a RelativeLayout and is exposed as both
 * getRoot and rightContainer.
 */
public final class TitleBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout rightContainer;

  @NonNull
  public final TextView rightText;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout container, @NonNull TextView titleText,
      @NonNull RelativeLayout rightContainer, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.titleText = titleText;
    this.rightContainer = rightContainer;
    this.rightText = rightText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Nested bindings call this with the view found by R.id.titleBar, so that view must be the
   * RelativeLayout root.
   */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The back arrow on the left; screens test its click against R.id.back.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root view itself is exposed as this field.
      RelativeLayout rightContainer = (RelativeLayout) rootView;

      // R.id.right_text is searched from the root like every other id.
      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The same root view fills both the root and rightContainer.
      return new TitleBarBinding(rightContainer, back, container, titleText, rightContainer,
          rightText);
    }
    // The exception names the first missing id, back being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
