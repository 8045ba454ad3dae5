/*
 * Runs the app's opening screen, which applies the saved day or night theme, waits for a network
 * connection and then registers the device with the backend. Remote Config settings and the push
 * token are fetched in parallel; results are kept in the app_info singleton and in Save
 * preferences, which are shared with the rest of the app. On the first run the device is
 * registered through getCode and the sources are listed through getSource, so the user can tick
 * sources and tap Next. On later runs getCode2 reloads the saved sources without showing the
 * picker. Both paths then request hot news and category news so their images can be preloaded, and
 * after 1500 ms they open MainActivity through open and open2.
 */
package com.news.android.military;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.news.android.military.data.DataAdapterChooseSource;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.Parse;
import com.news.android.military.util.PostOkHTTP;
import com.news.android.military.util.Save;
import com.news.android.military.util.Util;
import com.news.android.military.util.loadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity  extends AppCompatActivity {
    /**
     * Holds this activity so callbacks inside anonymous classes can pass it to Save without
     * writing FirstActivity.this.
     */
    Context ct;
    TextView nextTextView;
    RelativeLayout rel1;
    RelativeLayout rel2;
    RelativeLayout rel3;

    loadingDialog loadingDialog1;
    /**
     * Each body is read into a field on the OkHttp callback thread and parsed later on the UI
     * thread. response3 is shared by getHotNews and getFirstNews, which run one after the other.
     */
    String response;
    String response2;
    String response3;

    DataAdapterChooseSource adapter;
    /**
     * Gathers image URLs from both the recommendations call and the category news call, in that
     * order, before preloadAllImages receives the whole list.
     */
    ArrayList<String>  allImages=new ArrayList<>();
    RecyclerView sourceRecycleView;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Stays false until the source list has been fetched and bound, so taps on nextTextView before
     * that do nothing and adapter is never read while still null; the first tap sets it back.
     */
    Boolean load=false;
    /**
     * Percent-encoded comma that joins source ids in the sources query parameter.
     */
    String encodedComma="%2C";
        /**
         * Filled in onCreate from Settings.Secure.ANDROID_ID and sent as device_id in both auth
         * requests.
         */
        String ID="";
        private  int imagesLoaded = 0;
        private  int totalImagesCount = 0;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. Both outcomes call open2, so refusing
     * notifications still opens MainActivity.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            open2();
        } else {
            open2();
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_layout);

        sourceRecycleView = findViewById(R.id.sourceRecycleView);
        nextTextView=findViewById(R.id.nextTextView);


        rel1=findViewById(R.id.rel1);
        rel2=findViewById(R.id.rel2);
        rel3=findViewById(R.id.rel3);

        // The ANDROID_ID is read before any network call, because init and the token callback pass
        // ID to getCode or getCode2.
        ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ct=this;
        nextTextView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // adapter is only read once load is true, because initSourseRecycle() sets it
                // just before load is set.
                if(load) {
                    // A second tap must not run the setup and open MainActivity again.
                    load=false;
                    saveFirstOpenS();
                    // Only the ticked sources become active. Save.SaveSource persists them so
                    // getCode2 can reload them with Save.LoadSource on the next launch.
                    app_info.getInstance().setActiveSource(get_activ_source(adapter.getDataModelList()));
                    Save.SaveSource(FirstActivity.this);
                    // A new dialog is created because initSourseRecycle already dismissed the one
                    // from init; open2 dismisses this one.
                    loadingDialog1 = new loadingDialog(FirstActivity.this);
                    loadingDialog1.startLoadingDialog();

                    // getHotNews works in the background. waitOpen does not wait for it and opens
                    // MainActivity after 1500 ms whether or not the news has arrived.
                    getHotNews(app_info.getInstance().getActiveSource());
                    waitOpen();


                }
            }
        });

        // An empty ThemeNight means no theme was ever saved, so init runs in whatever mode the
        // system gives.
        if(!Save.loadString(this,"ThemeNight").equals("")) {
            // Boolean.valueOf yields true only for "true", ignoring case; any other stored text
            // counts as day mode.
            Boolean ThemeNight = Boolean.valueOf(Save.loadString(this, "ThemeNight"));
            Boolean nightMode = isNightMode(this);
            // Both sides are boxed through Boolean.valueOf, which returns the cached TRUE or
            // FALSE, so == compares the values here.
            if (ThemeNight == nightMode) {
                init();
            } else {
                // When the saved theme differs from the current one, the default night mode is
                // switched and init is not called. AppCompat recreates the started activity in the
                // new mode, and that onCreate finds the modes equal and calls init.
                if (nightMode) {
                    NightModeOFF(this.getWindow().getDecorView().getRootView());
                } else
                    NightModeON(this.getWindow().getDecorView().getRootView());
            }
        }else
            init();


    }
    /**
     * Starts the network work, or polls every 500 ms until a connection appears. On the first run
     * it leads to the source picker; later it leads straight to MainActivity through getCode2.
     */
    public void init(){

        // While offline, rel3 is shown in place of rel1. The Handler is bound to the main looper
        // because init runs on the UI thread, so each retry also runs there.
        if(!isNetworkAvailable(this)) {
            rel1.setVisibility(View.GONE);
            rel3.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 500);
        }else {
            rel3.setVisibility(View.GONE);
            rel1.setVisibility(View.VISIBLE);

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // With a minimum fetch interval of 3600 seconds, a fetchAndActivate within an hour of
            // the last fetch is served from the cache instead of the server.
            final FirebaseRemoteConfigSettings configSettings =  new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // A saved adType means an earlier run finished setup. The cached delays are used at
            // once and ads are scheduled now, without waiting for the remote fetch. The rate delays
            // are always saved with adType; ads_delay_sec only once a fetch has succeeded, so when
            // Next was tapped before that, the delayed ad waits for a later launch.
            if (!Save.loadString(ct, "adType").equals("")) {
                String rate_first_delay_sec=Save.loadString(ct, "rate_first_delay_sec");
                String rate_second_delay_sec=Save.loadString(ct, "rate_second_delay_sec");
                app_info.getInstance().setAdType(Save.loadString(ct, "adType"));
                // Long.parseLong would throw on an empty string. It is reached only when adType is
                // saved, and saveFirstOpenS writes both rate delays in the same step.
                app_info.getInstance().setRate_first_delay_sec(Long.parseLong(rate_first_delay_sec));
                app_info.getInstance().setRate_second_delay_sec(Long.parseLong(rate_second_delay_sec));
                String ads_delay_sec=Save.loadString(ct, "ads_delay_sec");
                App.waitAdd(0,this);
                if (!ads_delay_sec.equals(""))
                    App.waitAdd(Long.parseLong(ads_delay_sec),this);
            }else {
                // On the first run a loading dialog covers the screen until initSourseRecycle
                // dismisses it after the source list arrives.
                loadingDialog1 = new loadingDialog(this);
                loadingDialog1.startLoadingDialog();
            }
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            // On a failed fetch nothing is stored or scheduled, and app_info keeps
                            // any values that were loaded from Save above.
                            if (task.isSuccessful()) {
                                long rate_first_delay_sec = mFirebaseRemoteConfig.getLong("rate_first_delay_sec");

                                long rate_second_delay_sec = mFirebaseRemoteConfig.getLong("rate_second_delay_sec");

                                // ads_type is read as a number and stored as its decimal text; for
                                // example 2 becomes "2", which saveFirstOpenS later writes under
                                // adType.
                                long ads_type = mFirebaseRemoteConfig.getLong("ads_type");
                                long ads_delay_sec=mFirebaseRemoteConfig.getLong("ads_delay_sec");
                                app_info.getInstance().setAdType(String.valueOf(ads_type));
                                app_info.getInstance().setRate_first_delay_sec(rate_first_delay_sec);
                                app_info.getInstance().setRate_second_delay_sec(rate_second_delay_sec);
                                // Ads are scheduled here only when nothing was cached. A returning
                                // run has already scheduled them in the adType branch above, so
                                // they are not scheduled twice.
                                if (Save.loadString(ct,"adType").equals("")) {
                                    App.waitAdd(0,FirstActivity.this);
                                    App.waitAdd(ads_delay_sec,FirstActivity.this);
                                }
                                // Saved after every successful fetch, so the cached branch on the
                                // next launch can schedule the delayed ad.
                                Save.saveString(String.valueOf(ads_delay_sec), ct, "ads_delay_sec");
                            }
                        }
                    });


            // The token request runs alongside the Remote Config fetch, and neither waits for the
            // other. The auth request is sent only once a token is available.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w("My token Push", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token_push = task.getResult();
                    // Sent as the zone ID text that TimeZone reports, for example "Europe/Berlin",
                    // not as an offset.
                    String timezone = TimeZone.getDefault().getID() ;


                    // access_token is written only by saveFirstOpenS when Next is tapped. An empty
                    // value therefore means setup never finished, and the picker path is taken.
                    if(Save.loadString(FirstActivity.this,"access_token").equals("")) {
                        // The shared source, category and news lists are reset so this run starts
                        // from empty lists, even if init ran before in the same process.
                        app_info.getInstance().setAllSource(new ArrayList<>());
                        app_info.getInstance().setAllCategory(new ArrayList<>());
                        app_info.getInstance().setAllNews(new ArrayList<>());
                        getCode(ID, token_push, timezone);
                    }else {
                        // Returning users see rel2 instead of the picker in rel1 while getCode2
                        // works.
                        rel1.setVisibility(View.GONE);
                        rel2.setVisibility(View.VISIBLE);
                        app_info.getInstance().setAllSource(new ArrayList<>());
                        app_info.getInstance().setAllCategory(new ArrayList<>());
                        app_info.getInstance().setAllNews(new ArrayList<>());
                        getCode2(ID, token_push, timezone);
                    }
                }
            });
        }
    }
    /**
     * Binds the source list that getSource filled into the picker and closes the loading dialog
     * from init. It must run on the UI thread, before load is set.
     */
    public void initSourseRecycle(){
        // loadingDialog1 is the dialog created in init's first-run branch. access_token and adType
        // are both written by saveFirstOpenS, so an empty access_token normally comes with an
        // empty adType.
        loadingDialog1.dismisDialog();
        sourceRecycleView.setLayoutManager(new LinearLayoutManager(ct));

        // Adapter class is initialized and list is passed in the param.
        adapter=new DataAdapterChooseSource( app_info.getInstance().getAllSource(),ct);
        // адаптер to recycler view.
        sourceRecycleView.setAdapter(adapter);
    }
    /**
     * Registers the device on the first run and then loads the source list. A failed request is
     * tried again after 500 ms, as init() does while offline, until this screen is gone.
     */
    public void getCode(String device_id,String fsm_token,String timezone) {
        // The thread only builds and enqueues the request. enqueue is itself asynchronous, so the
        // response arrives on an OkHttp worker thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonBody = new JSONObject();
                OkHttpClient client = new OkHttpClient();
                try {
                    // The app key and the base URL come from string resources; the path
                    // api/v1/auth is appended to that base.
                    jsonBody.put("app_key",getString(R.string.app_key));
                    jsonBody.put("device_id", device_id);
                    jsonBody.put("fcm_token", fsm_token);
                    jsonBody.put("timezone", timezone);
                    Call call = client.newCall(new PostOkHTTP().post(getString(R.string.web)+"api/v1/auth", jsonBody.toString()) );
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            retry(new Runnable() {
                                @Override
                                public void run() {
                                    getCode(device_id, fsm_token, timezone);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // The body is read here on the worker thread because string() does
                            // blocking I/O; only the parsing is moved to the UI thread.
                            FirstActivity.this.response = response.body().string();

                            FirstActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject json = new JSONObject(FirstActivity.this.response);

                                        // If access_token is missing, getString throws, the
                                        // exception is printed, and getSource is still called with
                                        // whatever token app_info already held.
                                        String access_token=json.getString("access_token");
                                        app_info.getInstance().setAccess_token(access_token);
                                     } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    getSource();
                                }
                            });
                        }
                    }
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        thread.start();
    }
    /**
     * Persists the values that a later launch reads back: the token checked in init's token
     * callback, the rate delays and the adType used by init's cached branch.
     */
    public void saveFirstOpenS() {
        Save.saveString(app_info.getInstance().getAccess_token(),this,"access_token");
        Save.saveString(String.valueOf(app_info.getInstance().getRate_first_delay_sec()), ct, "rate_first_delay_sec");
        Save.saveString(String.valueOf(app_info.getInstance().getRate_second_delay_sec()), ct, "rate_second_delay_sec");
        Save.saveString(String.valueOf(app_info.getInstance().getAdType()), ct, "adType");
   }
    /**
     * Re-registers on later launches, then opens MainActivity with the saved sources without
     * showing the picker. A failed request is tried again after 500 ms.
     */
    public void getCode2(String device_id,String fsm_token,String timezone) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {


                JSONObject jsonBody = new JSONObject();
                OkHttpClient client = new OkHttpClient();
                try {
                    jsonBody.put("app_key",getString(R.string.app_key));
                    jsonBody.put("device_id", device_id);
                    jsonBody.put("fcm_token", fsm_token);
                    jsonBody.put("timezone", timezone);
                    Call call = client.newCall(new PostOkHTTP().post(getString(R.string.web)+"api/v1/auth", jsonBody.toString()) );
                    call.enqueue(new Callback() {
                                     @Override
                                     public void onFailure(Call call, IOException e) {
                                         retry(new Runnable() {
                                             @Override
                                             public void run() {
                                                 getCode2(device_id, fsm_token, timezone);
                                             }
                                         });
                                     }

                                     @Override
                                     public void onResponse(Call call, Response response) throws IOException {

                                         // The same auth request as in getCode; here the reply
                                         // only refreshes the token before the saved sources are
                                         // used.
                                         FirstActivity.this.response = response.body().string();
                                         FirstActivity.this.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 try {
                                                     JSONObject json = new JSONObject(FirstActivity.this.response);

                                                     String access_token=json.getString("access_token");

                                                     app_info.getInstance().setAccess_token(access_token);
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                                 String access_token=Save.loadString(FirstActivity.this,"access_token");

                                                 app_info.getInstance().setAccess_token(access_token);
                                                 // These are the sources ticked on the first run and
                                                 // stored by Save.SaveSource when Next was tapped.
                                                 ArrayList<source_info> activeSource=Save.LoadSource(FirstActivity.this);
                                               // The picker is skipped: news for the saved sources
                                               // is requested and MainActivity opens after the
                                               // usual 1500 ms delay.
                                               getHotNews(activeSource);
                                                 waitOpen();
                                             }
                                         });

                                     }
                                 }
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();

    }

    /**
     * Fetches all sources, stores each through Parse.parseSource, then binds the picker and
     * enables the next button; a failed request is tried again after 500 ms. Every listed field
     * must be present in each item, or a JSONException stops parsing and only the earlier items
     * are kept.
     */
    public void getSource() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();
                try {
                    // Authorised with the token that getCode stored in app_info just before
                    // calling this method.
                    Request request = new GetOkHTTP().run(getString(R.string.web)+"api/v1/apps/sources",app_info.getInstance().getAccess_token());
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                                     @Override
                                     public void onFailure(Call call, IOException e) {
                                         retry(new Runnable() {
                                             @Override
                                             public void run() {
                                                 getSource();
                                             }
                                         });
                                     }

                                     @Override
                                     public void onResponse(Call call, Response response)
                                             throws IOException {
                                         response2 = response.body().string();
                                         FirstActivity.this.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {

                                                 try {
                                                     JSONArray json = new JSONArray(response2);
                                                     // Items are passed to Parse.parseSource in server
                                                     // order, so the picker shows them in that order.
                                                     for(int i=0;i<json.length();i++){
                                                         JSONObject j = json.getJSONObject(i);
                                                         int id= j.getInt("id");
                                                         String name = j.getString("name");
                                                         String address = j.getString("address");
                                                         String phone_number = j.getString("phone_number");
                                                         String email= j.getString("email");
                                                         String description = j.getString("description");
                                                         String link = j.getString("link");
                                                         String image_url = j.getString("image_url");
                                                         String type = j.getString("type");
                                                         Parse.parseSource(id,name,address,phone_number,email,description,link,image_url,type,true);
                                                     }
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                                 // The picker is bound even when parsing fails part
                                                 // way, and shows whatever sources were stored before
                                                 // the failure.
                                                 initSourseRecycle();
                                                 // Set only after the adapter exists; see the field's
                                                 // comment.
                                                 load=true;
                                             }
                                         });
                                     }
                                 }
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    /**
     * Requests the news of each category for the given sources and collects their image URLs for
     * preloading. It runs only after getHotNews has parsed its reply.
     */
    public void getFirstNews(ArrayList<source_info> activeSource) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The ids are joined with encodedComma; for example, ids 3, 7 and 12 give
                // "3%2C7%2C12". An empty list gives "" and the query ends in sources=.
                String sourceIds="";
                for(int i=0;i<activeSource.size();i++) {
                if(i==0)
                    sourceIds=String.valueOf(activeSource.get(i).getId());
                else
                    sourceIds=sourceIds+encodedComma+activeSource.get(i).getId();
                }
                OkHttpClient client = new OkHttpClient();
                try {
                    Request request = new GetOkHTTP().run(getString(R.string.web)+"api/v1/categories/news?sources="+sourceIds,app_info.getInstance().getAccess_token());
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                                     // A failed request is dropped without a retry, so these
                                     // images are not preloaded. MainActivity still opens through
                                     // waitOpen.
                                     @Override
                                     public void onFailure(Call call, IOException e) {
                                     }

                                     @Override
                                     public void onResponse(Call call, Response response)
                                             throws IOException {
                                         // Clears the category list before the response is read,
                                         // while this screen is up: a reply after MainActivity has
                                         // opened leaves the categories that its feed uses.
                                         if (!isFinishing())
                                             app_info.getInstance().setAllCategory(new ArrayList<>());
                                         response3 = response.body().string();

                                         FirstActivity.this.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {

                                                 try {
                                                     JSONArray json = new JSONArray(response3);
                                                     for(int i=0;i<json.length();i++){
                                                         JSONObject j = json.getJSONObject(i);

                                                         // The reply is an array of categories, and each one
                                                         // carries its own news array.
                                                         JSONArray json2 = j.getJSONArray("news");

                                                         for(int q=0;q<json2.length();q++){
                                                             JSONObject j2 = json2.getJSONObject(q);

                                                             String image_url = j2.getString("image_url");
                                                             // A JSON null image_url comes back from getString as
                                                             // the text "null", which is why that string is
                                                             // skipped.
                                                             if(!image_url.equals("null"))
                                                               allImages.add(image_url);
                                                         }

                                                     }
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                                 // Runs even when parsing stopped part way, so any
                                                 // URLs gathered up to that point are still
                                                 // preloaded.
                                                 preloadAllImages(allImages);
                                             }
                                         });
                                     }
                                 }
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }
    /**
     * Requests the recommended news for the chosen sources, adds its image URLs to allImages and
     * then starts getFirstNews. On failure the chain stops and getFirstNews never runs.
     */
    public void getHotNews(ArrayList<source_info> activeSource) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String sourceIds="";
                for(int i=0;i<activeSource.size();i++) {
                    if(i==0)
                        sourceIds=String.valueOf(activeSource.get(i).getId());
                    else
                        sourceIds=sourceIds+encodedComma+activeSource.get(i).getId();
                }
                OkHttpClient client = new OkHttpClient();
                try {
                    Request request = new GetOkHTTP().run(getString(R.string.web)+"api/v1/metrics/recommendations?sources="+sourceIds,app_info.getInstance().getAccess_token());
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                                     @Override
                                     public void onFailure(Call call, IOException e) {
                                     }

                                     @Override
                                     public void onResponse(Call call, Response response)
                                             throws IOException {
                                         // The same guard as in getFirstNews: the shared category
                                         // list is cleared only while this screen is still up.
                                         if (!isFinishing())
                                             app_info.getInstance().setAllCategory(new ArrayList<>());
                                         response3 = response.body().string();
                                         FirstActivity.this.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {

                                                 try {
                                                     // The reply is one object with a single news array,
                                                     // unlike the category reply in getFirstNews.
                                                     JSONObject j = new JSONObject(response3);

                                                     JSONArray json = j.getJSONArray("news");

                                                     for(int i=0;i<json.length();i++){
                                                         JSONObject j2 = json.getJSONObject(i);

                                                         String image_url = j2.getString("image_url");
                                                         if(!image_url.equals("null"))
                                                         allImages.add(image_url);
                                                     }

                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                                 // Chaining the calls keeps response3 used by one
                                                 // request at a time and puts the hot-news images
                                                 // first in allImages.
                                                 getFirstNews(activeSource);
                                             }
                                         });
                                     }
                                 }
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }
    /**
     * Moves on to MainActivity, asking for notification permission first when the system needs a
     * runtime grant.
     */
    public void open(){


        // Notification permission is a runtime permission from Android 13 on
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                open2();
            } else {
                // The answer arrives in requestPermissionLauncher, which calls open2 whether or
                // not permission was granted.
                requestPermissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS);
            }
        }else {
            open2();
        }

    }
    /**
     * Hands any pending notification story to MainActivity, starts MainActivity and closes this
     * screen.
     */
    public void open2(){

        // When a notification story was saved under NotificationNews, it becomes the chosen item
        // and the push flag is set in app_info for MainActivity to read.
        if(!Save.loadString(this,"NotificationNews").equals("")) {
            app_info.getInstance().setChoosenInfo(Util.getNotificationNews(this));
            app_info.getInstance().setPush(true);
        }
        Intent mainActivity=new Intent(FirstActivity.this, MainActivity.class);
        startActivity(mainActivity);
        // finish() takes the splash screen off the back stack; the Next tap's dialog goes first.
        if (loadingDialog1 != null)
            loadingDialog1.dismisDialog();
        finish();
    }
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    /**
     * Reads the notification extra and drops it. Any exception, such as an intent with no extras
     * making getExtras return null, is caught and the method returns.
     */
    private void processIntent(Intent intent) {
        if (intent != null) {
            try {
                int i=intent.getExtras().getInt("notification");
            } catch (Exception e) {
                return;
            }
        }
    }
    /**
     * Returns the sources whose chosen flag is set, in list order. If none are ticked the list is
     * empty, and the news requests are then sent with an empty sources value.
     */
    public ArrayList<source_info> get_activ_source(ArrayList<source_info> sources){
        ArrayList<source_info>active_source=new ArrayList<>();
        for (int i=0; i<sources.size();i++){
            if(sources.get(i).getChoosen()) {
                active_source.add(sources.get(i));
            }
        }
        return active_source;
    }
    /**
     * The view argument is ignored. Changing the default mode makes AppCompat recreate started
     * activities, which is how onCreate gets to run init.
     */
    public void NightModeON(View view) {
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES);
    }
    public void NightModeOFF(View view) {
        AppCompatDelegate
                .setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
    }
    public boolean isNightMode(Context context) {
        // The mask keeps only the night bits of uiMode, so other flags in the same field do not
        // affect the comparison.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Starts a Glide preload for each URL in turn. When Glide.with gets an Activity on a
     * background thread, it falls back to the application context, so these loads are not
     * cancelled when finish() runs.
     */
    private void preloadAllImages(ArrayList<String> imagesUrls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set to the full number of URLs before any load finishes; together with
                // imagesLoaded it tracks progress.
                totalImagesCount = imagesUrls.size();
                for (String imageUrl : imagesUrls) {
                    preloadImage(imageUrl);
                }
            }
        }).start();
    }

    private void preloadImage(String imageUrl) {
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so
        // later loads of the same URL can be served from the cache.
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Failures and successes both count as done. Returning true tells Glide
                        // the event was handled, so it does not pass the event on to the preload
                        // target.
                        imagesLoaded++;
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imagesLoaded++;
                        return true;
                    }
                })
                .preload();
    }

    /** Runs the request again after 500 ms on the main thread, unless this screen is gone. */
    private void retry(Runnable request){
        // The main looper is named because the callers run on OkHttp worker threads, which have no
        // Looper of their own.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the activity is destroyed, for example after open2 calls finish(), pending
                // retries stop instead of starting new requests.
                if (!isDestroyed())
                    request.run();
            }
        }, 500);
    }

    /**
     * Schedules open after 1500 ms on the UI thread, which leaves the preload requests started
     * just before some time to run.
     */
    private void waitOpen(){
        Thread thread = new Thread(new Runnable() {
            public void run() {
                FirstActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                open();
                            }
                        }, 1500);
                    }
                });
            }
        });
// Запуск
            thread.start();
    }
    /**
     * Treats the device as online only when a default network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
