/*
 * Gives typed access to the refresh_list layout: a LinearLayout root with an image, an included
 * row, a SmartRefreshLayout and an ItemRemoveRecyclerView. inflate builds the tree and passes it
 * to bind. bind finds each view by ID in that order and wraps the included row in a
 * RelativeRowBinding as soon as it is found. The first missing ID ends the lookups with a
 * NullPointerException naming it; otherwise all references are stored once in final fields.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.view.ItemRemoveRecyclerView;

public final class RefreshListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * A RelativeRowBinding built from the view with ID inner_Binding, not the view itself.
   */
  @NonNull
  public final RelativeRowBinding innerBinding;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * bind assigns findViewById's result to this concrete type, so a view of another class at
   * recycler_view throws ClassCastException there.
   */
  @NonNull
  public final ItemRemoveRecyclerView recyclerView;

  private RefreshListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeRowBinding innerBinding, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ItemRemoveRecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.innerBinding = innerBinding;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams; attaching happens below and throws NullPointerException
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // id keeps the first view that is missing, for the error below.
    int id;
    // Leaving by break skips to the error after the block; returning from inside skips the error.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.inner_Binding;
      // Looked up as a plain View; the nested binding handles its children.
      View innerBinding = rootView.findViewById(id);
      if (innerBinding == null) {
        break missingId;
      }
      // Built immediately, so it runs before refresh_layout and recycler_view are checked.
      RelativeRowBinding innerBinding_binding = RelativeRowBinding.bind(innerBinding);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ItemRemoveRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RefreshListBinding((LinearLayout) rootView, imageView, innerBinding_binding,
          refreshLayout, recyclerView);
    }
    // Resource name of the first missing ID; with image_view and recycler_view both absent,
    // image_view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
