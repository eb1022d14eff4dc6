/*
 * Gives typed access to the consult-now layout, whose LinearLayout root holds four buttons, six
 * images, four text views, a RecyclerView and an included title bar. Both inflate overloads end in
 * bind. bind walks the required IDs in order and either returns a binding with every field set or
 * throws a NullPointerException naming the first ID that was not found. The included view at
 * included_item is not stored directly; it is passed to TitleBarBinding.bind, and the resulting
 * binding becomes titleBar before the remaining lookups run.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

/**
 * View binding for a layout whose root is a {@link LinearLayout} and that holds a
 * {@link RecyclerView}.
 */
public final class ConsultNowBinding {
  /**
   * Same object as the rootView given to bind.
   */
  private final LinearLayout root;

  /**
   * Bound to the view with ID confirm_consult.
   */
  public final Button btnConfirm;

  public final Button buttonSecond;

  public final Button buttonThird;

  public final Button buttonFourth;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final ImageView imageFourth;

  public final ImageView imageFifth;

  public final ImageView imageSixth;

  /**
   * Nested binding for the view with ID included_item.
   */
  public final TitleBarBinding titleBar;

  /**
   * Only the view reference is bound here; no adapter or layout manager is set.
   */
  public final RecyclerView rvTopics;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView textThird;

  public final TextView textFourth;

  private ConsultNowBinding(LinearLayout root, Button btnConfirm,
      Button buttonSecond, Button buttonThird, Button buttonFourth,
      ImageView imageFirst, ImageView imageSecond, ImageView imageThird,
      ImageView imageFourth, ImageView imageFifth, ImageView imageSixth,
      TitleBarBinding titleBar, RecyclerView rvTopics,
      TextView textFirst, TextView textSecond, TextView textThird,
      TextView textFourth) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.titleBar = titleBar;
    this.rvTopics = rvTopics;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ConsultNowBinding inflate(LayoutInflater inflater) {
    // Creates a detached instance; the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ConsultNowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The flag is not forwarded to the inflater. Attachment happens through addView below, so a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.consult_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ConsultNowBinding.bind(root);
  }

  public static ConsultNowBinding bind(View rootView) {
    int id;
    // Lookups run in constructor-argument order. The first null result breaks out with id holding
    // that ID; for example, a missing consult_image_third is reported as consult_image_third even
    // if later views are also missing.
    missingId: {
      id = R.id.confirm_consult;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.consult_button_second;
      Button buttonSecond = rootView.findViewById(id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.consult_button_third;
      Button buttonThird = rootView.findViewById(id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.consult_button_fourth;
      Button buttonFourth = rootView.findViewById(id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.consult_image_first;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.consult_image_second;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.consult_image_third;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.consult_image_fourth;
      ImageView imageFourth = rootView.findViewById(id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.consult_image_fifth;
      ImageView imageFifth = rootView.findViewById(id);
      if (imageFifth == null) {
        break missingId;
      }

      id = R.id.consult_image_sixth;
      ImageView imageSixth = rootView.findViewById(id);
      if (imageSixth == null) {
        break missingId;
      }

      id = R.id.included_item;
      // Looked up as a plain View because only TitleBarBinding.bind deals with its concrete
      // contents.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so bind here always receives a non-null view.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.topic_recycler_view;
      RecyclerView rvTopics = rootView.findViewById(id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.consult_text_first;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.consult_text_second;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.consult_text_third;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.consult_text_fourth;
      TextView textFourth = rootView.findViewById(id);
      if (textFourth == null) {
        break missingId;
      }

      return new ConsultNowBinding((LinearLayout) rootView, btnConfirm, buttonSecond, buttonThird,
          buttonFourth, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, imageSixth,
          binding_titleBar, rvTopics, textFirst, textSecond, textThird, textFourth);
    }
    // Reached only through a break, where id names the failing lookup; getResourceName renders it
    // as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
