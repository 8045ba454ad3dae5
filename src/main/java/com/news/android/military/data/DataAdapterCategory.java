/*
 * Shows category names as a selectable strip, where the entry whose id equals ChoosenInt is
 * coloured primaary_1 and every other entry gray. A tap stores that category's id, passes the
 * category to the MyInterface listener and rebinds all rows so the old highlight clears.
 * setChoosenInt does the same from outside without calling the listener.
 */
package com.news.android.military.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.R;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.util.MyInterface;

import java.util.ArrayList;

public class DataAdapterCategory extends RecyclerView.Adapter<DataAdapterCategory.ViewHolder> implements View.OnClickListener {

    private ArrayList<category_info> dataModelList;
    private LayoutInflater mInflater;
    private MyInterface listener;
    /**
     * Holds a category id, not a list position. It starts at 0, so nothing is highlighted until a
     * choice is made unless some category has id 0.
     */
    int ChoosenInt = 0;

    private Context context;

    // data is passed into the constructor
    public DataAdapterCategory(ArrayList<category_info> dataModelList, Context context, MyInterface _listener) {
        this.dataModelList = dataModelList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        listener = _listener;
    }

    // inflates the cell layout from xml when needed
    @Override
    public DataAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.category_item, parent, false);
        return new DataAdapterCategory.ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(final DataAdapterCategory.ViewHolder holder, int position) {
        final category_info category = dataModelList.get(position);
        holder.categoryTextView.setText(category.getName());
        // Both branches set a colour because holders are reused; a row once highlighted would
        // otherwise keep primaary_1 after being rebound to another category.
        if (ChoosenInt == category.getId()){
            holder.categoryTextView.setTextColor(ContextCompat.getColor(context, R.color.primaary_1));
        }else {
            holder.categoryTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }

        holder.categoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosenInt = category.getId();
                listener.setCategoryInfoNews(category);


                // A full refresh is used because the previously highlighted row's position is not
                // tracked and could be anywhere in the list.
                notifyDataSetChanged();
            }
        });
    }



    public void setChoosenInt(int id) {
        ChoosenInt = id;
        notifyDataSetChanged();
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTextView;
        ViewHolder(View itemView) {
            super(itemView);
            categoryTextView = itemView.findViewById(R.id.category_name);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
