/*
 * Lists news sources in a RecyclerView and can show one source's details in a bottom-sheet dialog.
 * onCreateView finds the views, hides the sheet embedded in the layout and starts getSource.
 * getSource fetches api/v1/apps/sources through OkHttp from a worker thread. The reply, a JSON
 * array, is parsed on the UI thread into source_info items through Parse.parseSourceItem and then
 * passed to initSources, which builds the adapter. The adapter receives this fragment and the
 * activity; openInfoBottom takes one source_info and fills a new BottomSheetDialog from it.
 */
package com.news.android.military.fragment.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.data.DataAdapterSettingChooseSource;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.Parse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingSourceFram extends Fragment {

    public static SettingSourceFram newInstance(){
        return new SettingSourceFram();
    }

    /**
     * Wraps the sheet embedded in the layout; it is set hidden at creation, and the details appear
     * in a separate dialog.
     */
    BottomSheetBehavior<RelativeLayout> sheetBehavior;

    RecyclerView sourceRecycleView;
    DataAdapterSettingChooseSource adapter;
    RelativeLayout mBottomSheetLayout;

    ImageView back_arrow_image;

    /**
     * Point into the latest dialog built by openInfoBottom; each call rebinds them to that
     * dialog's views.
     */
    TextView location_text , call_text , mail_text , info_text , name_source;

    ImageView logo_source;

    /**
     * Written on OkHttp's callback thread and read by the Runnable posted to the UI thread.
     */
    String responseBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_choose_source_layout,container,false);

        sourceRecycleView = view.findViewById(R.id.sourceRecycleView);
        mBottomSheetLayout = view.findViewById(R.id.bottom_sheet_layout);
        sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout);

        back_arrow_image = view.findViewById(R.id.back_arrow_image);


        // The request is asynchronous, so its reply is handled on the UI thread only after
        // onCreateView has returned and the setup below is done.
        getSource();

        // Both callback methods are empty, so state changes and sliding trigger nothing.
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        back_arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.backFr(getActivity());
            }
        });

        return view;
    }

    /**
     * Uses getContext(), so it must be called while the fragment is attached. Each call builds a
     * new dialog, fills it straight from info and has Glide load image_url into the logo with
     * centre cropping.
     */
    public void openInfoBottom(source_info info, Activity activity){
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext(),R.style.BottomSheetDialog);
        sheetDialog.setContentView(R.layout.settings_bottom_sheet_source_info_layout);
        sheetDialog.setCanceledOnTouchOutside(true);

        logo_source = sheetDialog.findViewById(R.id.logo_source);

        location_text = sheetDialog.findViewById(R.id.location_text);
        call_text = sheetDialog.findViewById(R.id.call_text);
        mail_text = sheetDialog.findViewById(R.id.mail_text);
        info_text = sheetDialog.findViewById(R.id.info_text);
        name_source = sheetDialog.findViewById(R.id.name_source);

        Glide.with(getContext())
                .load(info.getImage_url())
                .centerCrop()
                .into(logo_source);

        name_source.setText(info.getName());
        location_text.setText(info.getAddress());
        call_text.setText(info.getPhone_number());
        mail_text.setText(info.getEmail());
        info_text.setText(info.getDescription());

        sheetDialog.show();
    }

    public void getSource(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Created per request and filled on the UI thread in array order, so the list
                // keeps the server's order.
                ArrayList<source_info> sources = new ArrayList<>();
                try {
                    Request request = new GetOkHTTP().run(getString(R.string.web)+"api/v1/apps/sources",app_info.getInstance().getAccess_token() );
                    OkHttpClient client = new OkHttpClient();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            responseBody = response.body().string();

                            // Skipped when the fragment has no activity, so a reply after leaving
                            // the screen changes nothing.
                            if(getActivity() != null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONArray jsonArray = new JSONArray(responseBody);

                                            // Each object must hold all nine keys with usable
                                            // types. A missing or mistyped field throws
                                            // JSONException, which ends the loop, so only the
                                            // sources parsed before it are listed. For a
                                            // three-element array whose second item lacks email,
                                            // one source is shown.
                                            for(int i =0; i<jsonArray.length(); i++){
                                                JSONObject jsonSource = jsonArray.getJSONObject(i);

                                                int id = jsonSource.getInt("id");
                                                String name = jsonSource.getString("name");
                                                String address = jsonSource.getString("address");
                                                String phone_number = jsonSource.getString("phone_number");
                                                String email = jsonSource.getString("email");
                                                String description = jsonSource.getString("description");

                                                String link = jsonSource.getString("link");
                                                String image_url = jsonSource.getString("image_url");
                                                String type = jsonSource.getString("type");

                                                source_info source = Parse.parseSourceItem(getContext(),id,
                                                        name,address, phone_number, email, description, link, image_url,type);

                                                sources.add(source);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Runs whether or not parsing failed, so a partly filled
                                        // list still gets an adapter, and a reply that is not an
                                        // array gives an empty one.
                                        initSources(sources);
                                    }
                                });
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Sets a fresh layout manager and adapter on each call, replacing any earlier list in the
     * view.
     */
    public void initSources(ArrayList<source_info> sources){
        sourceRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DataAdapterSettingChooseSource(sources,getContext(),this,getActivity());
        sourceRecycleView.setAdapter(adapter);
    }

}
