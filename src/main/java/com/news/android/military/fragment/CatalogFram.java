/*
 * Shows the category list and lets the user reorder it by dragging, then save the new order.
 * onCreateView loads the saved categories into the shared app_info singleton, takes a working
 * copy, shows the list, and starts a background fetch of the categories for the active sources. A
 * reply replaces the shared list, the copy and the saved data only when its size differs from the
 * cached list. Tapping change_numbered, or the interface callback, swaps in an adapter over the
 * copy with an ItemTouchHelper attached. Tapping save_numbered writes the copy back to app_info
 * and storage and shows it with the normal adapter. requestDrag relies on changeNumdered having
 * run first, since touchHelper is only set there.
 */
package com.news.android.military.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.R;
import com.news.android.military.data.DataAdapterCatalog;
import com.news.android.military.data.ItemMoveCallback;
import com.news.android.military.data.inter.CatalogInterface;
import com.news.android.military.data.inter.StartDragListener;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.Copy;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.Parse;
import com.news.android.military.util.Save;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogFram extends Fragment implements CatalogInterface, StartDragListener {

    ImageView change_numbered;
    TextView save_numbered;
    /**
     * Working copy that reorder mode edits; the shared list takes its order only when
     * save_numbered is tapped.
     */
    ArrayList<category_info> copyCategoryArray;
    /**
     * Body of the latest categories reply, written on the OkHttp callback thread and read in the
     * UI runnable.
     */
    String response3;
    RecyclerView catalog_recycle_view;
    /**
     * Assigned only in changeNumdered, which builds it over copyCategoryArray.
     */
    DataAdapterCatalog reorderAdapter;
    /**
     * Null until changeNumdered first runs; requestDrag dereferences it, so drags must come after
     * that call.
     */
    ItemTouchHelper touchHelper;

    public static CatalogFram newInstance() {
        return new CatalogFram();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.catalog_frame_layout, container, false);

        catalog_recycle_view =  view.findViewById(R.id.catalog_recycle_view);
        change_numbered = view.findViewById(R.id.change_numbered);
        save_numbered = view.findViewById(R.id.save_numbered);

        // Reloads the list saved under "AllCategory" into the singleton on every view creation,
        // then copies it so reordering leaves the shared list alone until save.
        app_info.getInstance().setAllCategory(Save.loadAllCategory(getContext(), "AllCategory"));
        copyCategoryArray = Copy.getCopyCategoryArray(app_info.getInstance().getAllCategory());

        change_numbered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumdered();
            }
        });
        save_numbered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_numbered.setVisibility(View.VISIBLE);
                save_numbered.setVisibility(View.GONE);
                // A copy of the reordered list becomes the shared list, so later rebuilds show the
                // new order and a later drag again waits for the save.
                app_info.getInstance().setAllCategory(Copy.getCopyCategoryArray(copyCategoryArray));

                // Uses the same key that onCreateView reads, so the new order is what the next
                // view creation loads.
                Save.saveAllCategory(copyCategoryArray, getContext(),  "AllCategory");

                // A fresh adapter shows the saved order with true as the flag, the value used
                // everywhere outside changeNumdered.
                DataAdapterCatalog adapterCatalog = new DataAdapterCatalog(copyCategoryArray, getContext(), true, CatalogFram.this, CatalogFram.this);
                catalog_recycle_view.setAdapter(adapterCatalog);
            }
        });


        final ArrayList<source_info> sourceArray = app_info.getInstance().getActiveSource();
        // The list and the fetch are set up only when both active sources and cached categories
        // exist; otherwise the view is returned with an empty list.
        if (sourceArray != null && app_info.getInstance().getAllCategory() != null){
            catalog_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
            DataAdapterCatalog adapter = new DataAdapterCatalog(app_info.getInstance().getAllCategory(), getContext(), true, this, this);
            catalog_recycle_view.setAdapter(adapter);
            // The cached list is shown first, and the fetch may later replace it.
            getCategory(sourceArray);
        }
        return view;
    }

    /**
     * Builds the categories query from the source ids and fetches it; parsing and any list update
     * run on the UI thread.
     */
    public void getCategory(final ArrayList<source_info> sourceArray){

        // Read here, while the fragment is attached; the thread may run after it has left.
        final String zx = getString(R.string.zx), web = getString(R.string.web);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<category_info> allCategory = new ArrayList<>();
                // Join the source ids with the separator string for the query
                String sourceIds = "";
                // For ids 3, 7 and 9 this gives "3", then "3"+zx+"7", then "3"+zx+"7"+zx+"9"; an
                // empty source list leaves the string empty.
                for (int i = 0; i < sourceArray.size(); i++){
                    if (i == 0){
                        sourceIds = String.valueOf(sourceArray.get(i).getId());
                    } else {
                        sourceIds = sourceIds + zx + sourceArray.get(i).getId();
                    }
                }

                try {
                    // The access token from app_info goes to GetOkHTTP with the URL; an
                    // IOException here is only logged and no request is sent.
                    okhttp3.Request request = new GetOkHTTP().run(web + "api/v1/categories/?sources=" + sourceIds, app_info.getInstance().getAccess_token());
                    // enqueue runs the call on OkHttp's own threads, so this thread only builds
                    // the request and returns.
                    new OkHttpClient().newCall(request).enqueue(new Callback() {

                        // A network failure is ignored and the cached list stays on screen.
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            // The body is read whole here on the OkHttp thread; a body can be read
                            // only once.
                            response3 = response.body().string();
                            // getActivity() is null once the fragment is detached, and then the
                            // reply is dropped.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        try {
                                            // Expects a top-level array of objects each with id
                                            // and name; every parsed category gets parent id 0.
                                            JSONArray jsonArray = new JSONArray(response3);
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                JSONObject json = jsonArray.getJSONObject(i);
                                                category_info categoryItem = Parse.parseCategoryItem(
                                                        json.getInt("id"),
                                                        0,
                                                        json.getString("name")
                                                );
                                                allCategory.add(categoryItem);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // An error reply keeps the cached categories.
                                            return;
                                        }
                                        // Only the count is compared, so a renamed or reordered
                                        // server list with the same size does not replace the
                                        // cached one.
                                        if (app_info.getInstance().getAllCategory().size() != allCategory.size()){
                                            // The new list is shared as is, so app_info and the
                                            // adapter below hold the same instance.
                                            app_info.getInstance().setAllCategory(allCategory);
                                            // Reorder mode works on a copy of the new list.
                                            copyCategoryArray = Copy.getCopyCategoryArray(allCategory);

                                            DataAdapterCatalog adapterCatalog = new DataAdapterCatalog(allCategory, getContext(), true, CatalogFram.this, CatalogFram.this);
                                            catalog_recycle_view.setAdapter(adapterCatalog);
                                            // Persisted under the same key, so the next view
                                            // creation starts from the server list.
                                            Save.saveAllCategory(allCategory, getContext(),  "AllCategory");
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Enters reorder mode: swaps the two buttons, gives the list a new layout manager and an
     * adapter over copyCategoryArray with false as the flag, and attaches a new ItemTouchHelper
     * driven by ItemMoveCallback. Each call creates a new helper and replaces touchHelper.
     */
    public void changeNumdered(){
        change_numbered.setVisibility(View.GONE);
        save_numbered.setVisibility(View.VISIBLE);

        catalog_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        reorderAdapter = new DataAdapterCatalog(copyCategoryArray, getContext(), false, this, this);
        ItemTouchHelper.Callback callback = new ItemMoveCallback(reorderAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(catalog_recycle_view);
        catalog_recycle_view.setAdapter(reorderAdapter);
    }

    /**
     * Interface entry that runs the same switch as the change_numbered button.
     */
    @Override
    public void setCangedNumbered() {
        changeNumdered();
    }

    /**
     * Starts a drag on the given row through the helper most recently created in changeNumdered.
     */
    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

}
