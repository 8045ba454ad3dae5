/*
 * Opens the web page of the news item chosen in app_info, with share, back and favorite buttons,
 * and hides the bottom navigation bar while it is shown. A loading dialog is started when the view
 * is created and dismissed in onPageFinished. A favorite tap flips the item's flag and icon, sends
 * a POST or DELETE to the favorites endpoint keyed by the news id, and updates local storage
 * through Util. Each server call starts a new thread that enqueues an OkHttp call. Replies are
 * closed unread and failures are ignored, so the local flag and icon do not wait on the server.
 */
package com.news.android.military.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.util.DeleteOkHTTP;
import com.news.android.military.util.PostOkHTTP2;
import com.news.android.military.util.Util;
import com.news.android.military.util.loadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFram extends Fragment {
    WebView webView;
    ImageView share_image_v2,back_arrow_image_v2,favorite_image_v2;
    loadingDialog loadingDialog1;

    public static WebViewFram newInstance() {
        return new WebViewFram();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root= inflater.inflate(R.layout.webview_layout, container, false);
        webView=root.findViewById(R.id.webView);

        share_image_v2=root.findViewById(R.id.share_image_v2);
        back_arrow_image_v2=root.findViewById(R.id.back_arrow_image_v2);
        favorite_image_v2=root.findViewById(R.id.favorite_image_v2);

        // The hosting activity must contain bottomNavigationView; if it does not, findViewById
        // returns null and setVisibility throws.
        BottomNavigationView nav_bar=getActivity().findViewById(R.id.bottomNavigationView);
        // The bar stays hidden until the back arrow here or the system back (MainActivity) shows
        // it again.
        nav_bar.setVisibility(View.GONE);

        news_info newsInfo=app_info.getInstance().getChoosenInfo();
        loadingDialog1=new loadingDialog(getActivity());
        loadingDialog1.startLoadingDialog();

        webView.loadUrl(app_info.getInstance().getChoosenInfo().getLink());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        back_arrow_image_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.backFr(getActivity());
                // Shows the bar again after navigating back, undoing the hide done in
                // onCreateView.
                nav_bar.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link taps load inside this WebView instead of being handed to another app.
                view.loadUrl(url);
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Closes the dialog started in onCreateView once the page has loaded.
                loadingDialog1.dismisDialog();

            }
        });

        share_image_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                // The shared text comes from Util.shareNews, built from the item's title and link.
                // The chooser lets the user pick the receiving app.
                String text =Util.shareNews(newsInfo.getTitle(),newsInfo.getLink(),getContext());
                myIntent.setType("text/plain");
                myIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(myIntent, "Share"));
            }
        });

        // The flag is set from local storage, so the icon shows the saved state whatever value
        // newsInfo arrived with.
        if(Util.isFavoriteNews(newsInfo,getContext())){
            newsInfo.setFavorite(true);
            favorite_image_v2.setImageDrawable(getResources().getDrawable(R.drawable.saved_im));
        }

        favorite_image_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch updates the flag, the icon, the server and local storage together,
                // so repeated taps alternate between add and delete.
                if(newsInfo.getFavorite()){
                    newsInfo.setFavorite(false);
                    favorite_image_v2.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_im_v2));
                    deleteFavorite(newsInfo.getId());
                    Util.deleteFavoriteNews(newsInfo,getContext());
                }else{
                    newsInfo.setFavorite(true);
                    favorite_image_v2.setImageDrawable(getResources().getDrawable(R.drawable.saved_im));
                    setFavorite(newsInfo.getId());
                    Util.addFavoriteNews(newsInfo,getContext());
                }
            }
        });

		
		return root;
	}

    /**
     * Posts {"news_id": id} to the favorites endpoint; for news 12 the body is {"news_id":12}.
     */
    public void setFavorite(int news_id){

        // Read here, while the fragment is attached; the thread may run after it has left.
        final String web=getString(R.string.web);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject postData=new JSONObject();

                    postData.put("news_id", news_id);

                    Request request= new PostOkHTTP2().post(web+"api/v1/favorites/",postData.toString(),app_info.getInstance().getAccess_token());
                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is not used; closing the response releases its connection.
                            response.close();
                        }

                    });

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }});
        thread.start();
    }
    /**
     * Sends the same {"news_id": id} body as setFavorite, built as a DELETE request by
     * DeleteOkHTTP.
     */
    public void deleteFavorite(int news_id){

        final String web=getString(R.string.web);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject postData=new JSONObject();

                    postData.put("news_id", news_id);

                    Request request= new DeleteOkHTTP().run(web+"api/v1/favorites/",postData.toString(),app_info.getInstance().getAccess_token());
                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            response.close();
                        }

                    });

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }});
        thread.start();
    }
}
