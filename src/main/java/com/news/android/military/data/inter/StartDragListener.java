/*
 * Callback through which a list row's holder asks its host to start dragging it.
 */
package com.news.android.military.data.inter;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {

   void requestDrag(RecyclerView.ViewHolder holder);
}
