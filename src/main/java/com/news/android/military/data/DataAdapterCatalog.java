/*
 * Shows a list of category_info entries as catalogue rows that can be reordered by dragging a
 * handle. With clickable true, a tap stores the category in the app_info singleton and loads
 * CategoryNewsFram through MainActivity, and a long press calls the CatalogInterface. With
 * clickable false, the handle is shown, and pressing it asks the StartDragListener to start a
 * drag. onRowMoved, onRowSelected and onRowClear fulfil ItemMoveCallback.ItemTouchHelperContract:
 * they reorder the constructor's list in place and tint the row while it is held.
 */
package com.news.android.military.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.data.inter.CatalogInterface;
import com.news.android.military.data.inter.StartDragListener;
import com.news.android.military.fragment.news.CategoryNewsFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public class DataAdapterCatalog extends RecyclerView.Adapter<DataAdapterCatalog.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    private ArrayList<category_info> dataModelList;
    private LayoutInflater mInflater;
    private Boolean clickable;
    CatalogInterface catalogInterface;
    StartDragListener myStartDragListner;
    private Context context;

    // data is passed into the constructor
    public DataAdapterCatalog(ArrayList<category_info> dataModelList, Context context, Boolean clickable, CatalogInterface _catalogInterface, StartDragListener myStartDragListner) {
        // The list is kept by reference, so the swaps in onRowMoved change the caller's list
        // object directly.
        this.dataModelList = dataModelList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.clickable = clickable;
        catalogInterface = _catalogInterface;
        this.myStartDragListner = myStartDragListner;
    }

    // inflates the cell layout from xml when needed
    @Override
    public DataAdapterCatalog.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.catalog_category_item, parent, false);
        return new DataAdapterCatalog.ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(final DataAdapterCatalog.ViewHolder holder, int position) {
        final category_info category = dataModelList.get(position);
        holder.categoryName.setText(category.getName());

        // In non-clickable mode the drag handle is made visible; in clickable mode this code
        // leaves the handle as the catalog_category_item layout sets it.
        if (!clickable) {
            holder.handle.setVisibility(View.VISIBLE);
        }

        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture requests a drag. Returning false leaves the
                // event unconsumed, so the rest of the touch handling still sees it.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    myStartDragListner.requestDrag(holder);
                }
                return false;
            }
        });

        // click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing in reorder mode. Otherwise the category is stored in app_info
                // before the fragment switch, and context must be a MainActivity or the cast
                // throws.
                if (clickable) {
                    app_info.getInstance().setChoosenCategory(category);
                    ((MainActivity) context).loadFragment(CategoryNewsFram.newInstance());
                }
            }
        });

        // long click listener
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickable) {
                    catalogInterface.setCangedNumbered();
                }
                // Returning true consumes the long press in both modes, so no plain click follows
                // it.
                return true;
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        ImageView handle;

        ViewHolder(View itemView) {
            super(itemView);

            categoryName = itemView.findViewById(R.id.category_name);
            handle = itemView.findViewById(R.id.handle);
        }
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // The item moves one slot at a time, so every row in between keeps its relative order. For
        // example, moving 1 to 3 swaps (1,2) and then (2,3), which turns A B C D into A C D B.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataModelList, i, i + 1);
            }
        } else {
            // Moving upward mirrors this: moving 3 to 1 swaps (3,2) and then (2,1), which turns A
            // B C D into A D B C.
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataModelList, i, i - 1);
            }
        }
        // A single notifyItemMoved for the whole shift lets RecyclerView animate one move instead
        // of rebinding every row in between.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(DataAdapterCatalog.ViewHolder myViewHolder) {
        myViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
    }

    @Override
    public void onRowClear(DataAdapterCatalog.ViewHolder myViewHolder) {
        // Restores the row's background after a drag to match the theme: the dark colour in night
        // mode, white otherwise.
        if (Util.isNightMode(context)) {
            myViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.dark));
        } else {
            myViewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
