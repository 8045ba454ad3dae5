/*
 * Shows the app's contact details, filling the address, phone, email and description views from
 * the JSON reply of api/v1/apps. Inflating the layout starts a loading dialog and calls
 * getContacts with the stored access token. The request is built on a fresh thread and enqueued on
 * OkHttp. Its callback stores the body in responseBody and hands parsing to the UI thread, where
 * the views and the dialog are touched. The callbacks do nothing once the fragment has no
 * activity, and the back arrow returns through MainActivity.backFr.
 */
package com.news.android.military.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.loadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingContactFram extends Fragment {

    public static SettingContactFram newInstance(){
        return new SettingContactFram();
    }

    /**
     * Bound in onCreateView before getContacts is called, and written only from the UI-thread part
     * of the response callback.
     */
    TextView location_text , call_text , mail_text , info_text;

    ImageView back_arrow_image;

    /**
     * Raw reply body, written on OkHttp's callback thread and read by the Runnable posted to the
     * UI thread; each response replaces it.
     */
    String responseBody;

    loadingDialog loading;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_contact_layout,container,false);

        location_text = view.findViewById(R.id.location_text);
        call_text = view.findViewById(R.id.call_text);
        mail_text = view.findViewById(R.id.mail_text);
        info_text = view.findViewById(R.id.info_text);
        back_arrow_image = view.findViewById(R.id.back_arrow_image);

        // Created with the hosting activity before the request, so the success, bad-reply and
        // failure paths all dismiss this same instance.
        loading = new loadingDialog(getActivity());
        // The dialog is started before the request so it covers the whole fetch; the reply, a bad
        // reply or a failed request dismisses it.
        loading.startLoadingDialog();
        getContacts();

        back_arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.backFr(getActivity());
            }
        });
        return view;
    }

    /**
     * The worker thread builds the request, so getString and GetOkHTTP.run run off the main
     * thread. Enqueue returns at once and the worker ends, leaving the rest to OkHttp's callbacks.
     */
    public void getContacts(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is the R.string.web base followed by the path, so the base must end
                    // with a slash for the path to join correctly.
                    Request request = new GetOkHTTP().run(getString(R.string.web)+"api/v1/apps",app_info.getInstance().getAccess_token() );
                    OkHttpClient client = new OkHttpClient();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // getActivity() is null once the fragment is detached, so a late
                            // failure neither dismisses the dialog nor shows a toast.
                            if(getActivity() != null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loading.dismisDialog();
                                        Toast.makeText(getActivity(), R.string.not_internet, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Read here on the callback thread, because string() does blocking I/O
                            // and an OkHttp body can be consumed only once.
                            responseBody = response.body().string();

                            // A reply that arrives after the fragment has left its activity is
                            // read but never shown.
                            if(getActivity() != null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // All five keys must be present or getString throws,
                                            // and then no text is set.
                                            JSONObject jsonObject = new JSONObject(responseBody);

                                            // The name is required by getString but is not
                                            // displayed, since this screen has no view for it.
                                            String name = jsonObject.getString("name");
                                            String address = jsonObject.getString("address");
                                            String phone_number = jsonObject.getString("phone_number");
                                            String email = jsonObject.getString("email");
                                            String description = jsonObject.getString("description");

                                            location_text.setText(address);
                                            call_text.setText(phone_number);
                                            mail_text.setText(email);
                                            info_text.setText(description);

                                            loading.dismisDialog();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            loading.dismisDialog();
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
        });
        thread.start();
    }
}
