/*
 * Lists source_info entries, each with its name, an image loaded by Glide, and a switch showing
 * whether the source is chosen. Toggling a switch sets the flag on the bound item and on the entry
 * at the same position in app_info's getAllSource list, so the two lists are expected to share
 * order. Turning a switch off is refused, and the switch set back on, when chekLastSource finds
 * fewer than two chosen sources in app_info.
 */
package com.news.android.military.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.news.android.military.R;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.source_info;

import java.util.ArrayList;

public class DataAdapterChooseSource extends RecyclerView.Adapter<DataAdapterChooseSource.ViewHolder> {

    private ArrayList<source_info> dataModelList;
    private LayoutInflater mInflater;

    private Context context;

    // data is passed into the constructor
    public DataAdapterChooseSource(ArrayList<source_info> dataModelList, Context context) {
        this.dataModelList = dataModelList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the cell layout from xml when needed
    @Override
    public DataAdapterChooseSource.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.choose_source_item, parent, false);
        return new DataAdapterChooseSource.ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(final DataAdapterChooseSource.ViewHolder holder, int position) {
        final source_info source = dataModelList.get(position);
        holder.sourceName.setText(source.getName());

        Glide.with(context).load(source.getImage_url()).centerCrop().into(holder.sourceImage);


        // The checked state is set on every bind because a recycled switch keeps the state of the
        // row it showed before.
        if (source.getChoosen()) {
            holder.switch_view.setChecked(true);
        } else {
            holder.switch_view.setChecked(false);
        }

        holder.switch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the new state when the click listener runs, so this
                // branch means the user switched the source on.
                if (holder.switch_view.isChecked()) {
                    source.setChoosen(true);
                    app_info.getInstance().getAllSource().get(position).setChoosen(true);
                } else {
                    // keep at least one source switched on
                    if (!chekLastSource()){
                        source.setChoosen(false);
                        app_info.getInstance().getAllSource().get(position).setChoosen(false);
                    } else {
                        // Setting the switch back on keeps the view in line with the flag, which
                        // stays true when turning it off is refused.
                        holder.switch_view.setChecked(true);
                    }
                }
            }
        });

    }

    public ArrayList<source_info> getDataModelList() {
        return this.dataModelList;
    }


    // total number of cells
    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    /**
     * Counts the chosen entries in app_info's list, not in dataModelList. It returns false when
     * two or more are chosen, so one may be switched off. It returns true when one or none are
     * chosen; for example, with a single chosen source, the last one cannot be turned off.
     */
    public Boolean chekLastSource(){
        ArrayList<source_info> allSource = app_info.getInstance().getAllSource();
        int k = 0;
        for (int i=0; i<allSource.size(); i++){
            if (allSource.get(i).getChoosen()){
                k++;
            }
        }
        if (k>=2){
            return false;
        }else{
            return true;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        SwitchCompat switch_view;
        TextView sourceName;
        ImageView sourceImage;
        ViewHolder(View itemView) {
            super(itemView);
            switch_view = itemView.findViewById(R.id.switch_view);
            sourceName = itemView.findViewById(R.id.sourceName);
            sourceImage = itemView.findViewById(R.id.sourceImage);
        }
    }
}
