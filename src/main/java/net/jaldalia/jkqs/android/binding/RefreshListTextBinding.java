/*
 * Gives typed access to the refresh_list_text layout, whose root is a SmartRefreshLayout holding
 * two RecyclerViews and a TextView. inflate builds the tree and passes it to bind. bind casts the
 * root, then finds first_recycler_view, second_recycler_view and empty_text in that order. The
 * root is stored twice, as rootView and as refreshLayout, so getRoot and refreshLayout return the
 * same object. A missing ID stops the lookups and is named in a thrown NullPointerException.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jaldalia.jkqs.android.R;

/**
 * 带下拉刷新响应的文本列表
 */
public final class RefreshListTextBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    /**
     * The same instance as rootView; bind passes the root for both.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;

    /**
     * Comes from first_recycler_view; secondRecyclerView comes from second_recycler_view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView secondRecyclerView;

    /**
     * The two RecyclerView parameters are adjacent, so the order of bind's arguments alone decides
     * which list becomes recyclerView; a swap would compile.
     */
    private RefreshListTextBinding(@NonNull SmartRefreshLayout rootView,
                                   @NonNull SmartRefreshLayout refreshLayout,
                                   @NonNull RecyclerView recyclerView,
                                   @NonNull RecyclerView secondRecyclerView,
                                   @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent only provides LayoutParams here; attaching is done below and fails with
        // NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.refresh_list_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root view itself is the refresh layout
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            // The cast above runs before id is first assigned, so a root of the wrong type throws
            // ClassCastException instead of the missing-view error. A null root passes the cast
            // and throws NullPointerException here.
            id = R.id.first_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.second_recycler_view;
            RecyclerView secondRecyclerView = rootView.findViewById(id);
            if (secondRecyclerView == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            // Casts the root again and passes it together with refreshLayout, which is the same
            // object.
            return new RefreshListTextBinding((SmartRefreshLayout) rootView, refreshLayout, recyclerView,
                    secondRecyclerView, emptyText);
        }
        // Names the first missing ID; with both lists absent, first_recycler_view is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
