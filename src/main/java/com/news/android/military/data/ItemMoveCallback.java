/*
 * Drag-to-reorder support for a RecyclerView in which rows move only up or down, with swiping and
 * long-press drag both turned off, so a drag starts only through an explicit
 * ItemTouchHelper.startDrag call. Each accepted move passes the source and target adapter
 * positions to the contract, which reorders its own data. Selection and release are forwarded only
 * when the holder is a DataAdapterCatalog.ViewHolder.
 */
package com.news.android.military.data;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical drag directions are set, and the swipe flags are zero, which matches
        // onSwiped doing nothing.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Dragging row 2 over row 4 calls onRowMoved(2, 4). Returning true tells ItemTouchHelper
        // the move was accepted, so dragging continues from the new position.
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The idle state is skipped, so onRowSelected fires when a drag starts and not when it
            // ends. Other holder types are ignored.
            if (viewHolder instanceof DataAdapterCatalog.ViewHolder) {
                DataAdapterCatalog.ViewHolder catalogViewHolder = (DataAdapterCatalog.ViewHolder) viewHolder;
                mAdapter.onRowSelected(catalogViewHolder);
            }

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class resets the view first, then the catalog holder is handed to onRowClear.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof DataAdapterCatalog.ViewHolder) {
            DataAdapterCatalog.ViewHolder catalogViewHolder = (DataAdapterCatalog.ViewHolder) viewHolder;
            mAdapter.onRowClear(catalogViewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);
        void onRowSelected(DataAdapterCatalog.ViewHolder myViewHolder);
        void onRowClear(DataAdapterCatalog.ViewHolder myViewHolder);

    }
}
