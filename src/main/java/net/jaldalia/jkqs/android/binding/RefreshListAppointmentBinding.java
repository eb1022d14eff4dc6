/*
 * Binds the refresh_list_appointment layout. inflate creates the views and passes the root to
 * bind, which finds the SmartRefreshLayout and its RecyclerView by id. It returns both with the
 * LinearLayout root, or throws a NullPointerException naming the first missing id.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jaldalia.jkqs.android.R;

/**
 * 带下拉刷新控件的列表
 */
public final class RefreshListAppointmentBinding {
    /**
     * Root of the refresh_list_appointment layout; bind() casts the given view to LinearLayout, so any other
     * root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by R.id.refresh_layout and checked first, so a layout lacking both views reports this
     * id.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private RefreshListAppointmentBinding(@NonNull LinearLayout rootView,
                               @NonNull SmartRefreshLayout refreshLayout,
                               @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view the layout's own root, which
        // bind expects; attaching afterwards needs parent to be non-null.
        View root = inflater.inflate(R.layout.refresh_list_appointment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListAppointmentBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so breaking out of this block leaves it holding the id
        // of the view that was not found.
        missingId:
        {
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new RefreshListAppointmentBinding((LinearLayout) rootView, refreshLayout, recyclerView);
        }
        // The message is "Missing required view with ID: " followed by the resource's full name,
        // such as the package-qualified recycler_view id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
