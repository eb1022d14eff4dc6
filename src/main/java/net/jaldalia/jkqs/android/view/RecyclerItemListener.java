/*
 * Callbacks from ItemRemoveRecyclerView; each position is the adapter position captured at that
 * gesture's touch down.
 */
package net.jaldalia.jkqs.android.view;

import android.view.View;

public interface RecyclerItemListener {
    void onItemClick(View view, int position);

    void onDelete(int position);

    void onEdit(int position);
}
