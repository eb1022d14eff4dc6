/*
 * Binds the relative_home layout: a RelativeLayout root holding a ConstraintLayout, three image
 * views, two LinearLayouts, a MyViewPager and two text views. inflate creates the layout and hands
 * its root to bind. bind looks up nine ids in order and either builds the binding or throws,
 * naming the first missing one.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.view.MyViewPager;

public final class RelativeHomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSetBtn;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final MyViewPager viewPager;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  private RelativeHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSetBtn, @NonNull ImageView imageThird,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
      @NonNull MyViewPager viewPager, @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.imageFirst = imageFirst;
    this.imageSetBtn = imageSetBtn;
    this.imageThird = imageThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.viewPager = viewPager;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the RelativeLayout root itself, not the parent.
    View root = inflater.inflate(R.layout.relative_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeHomeBinding bind(@NonNull View rootView) {
    // Each step sets id first, so a null lookup breaks out to the error path with that id.
    int id;
    missingId: {
      // constraintRoot is a child found by the id constraint_root, not the root itself, which
      // getRoot returns.
      id = R.id.constraint_root;
      ConstraintLayout constraintRoot = rootView.findViewById(id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      // The centre "立即咨询" button; MainNewActivity's click switch tests R.id.image_set_btn.
      id = R.id.image_set_btn;
      ImageView imageSetBtn = rootView.findViewById(id);
      if (imageSetBtn == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      // The LinearLayout fields are shifted: layoutFirst holds layout_second and layoutSecond
      // holds layout_third.
      id = R.id.layout_second;
      LinearLayout layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layout_third;
      LinearLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      // The cast to MyViewPager happens at this assignment through the generic findViewById.
      id = R.id.viewPager;
      MyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two views of the same type here would still compile but bind the wrong view.
      return new RelativeHomeBinding((RelativeLayout) rootView, constraintRoot, imageFirst,
          imageSetBtn, imageThird, layoutFirst, layoutSecond, viewPager, textFirst, textSecond);
    }
    // For example, a layout lacking text_second yields a message ending in package:id/text_second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
