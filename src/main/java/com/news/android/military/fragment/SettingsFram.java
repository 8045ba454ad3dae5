/*
 * Builds the settings screen. Rows open the source, contact, privacy and terms fragments through
 * MainActivity.loadFragment, one row composes a feedback email, and another calls
 * MainActivity.rateShow. The screen also shows the app version and two switches. The night switch
 * starts from the night bits of the current configuration; on change it writes "true" or "false"
 * under "ThemeNight" through Save and sets the AppCompat default night mode. The notification
 * switch stores "" when on and "false" when off under "NotificationSetting". onCreateView wires
 * everything, and sendEmail, NightModeON and NightModeOFF are reached only through its listeners.
 */
package com.news.android.military.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.fragment.settings.SettingContactFram;
import com.news.android.military.fragment.settings.SettingPrivacyPolicyFram;
import com.news.android.military.fragment.settings.SettingSourceFram;
import com.news.android.military.fragment.settings.SettingTermUseFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.util.Save;

public class SettingsFram extends Fragment {
    RelativeLayout settings_2, settings_3, settings_4, settings_5, settings_6, settings_7, settings_8;
    TextView version_text;
    SwitchCompat switch_view, switch_view2;

    public static SettingsFram newInstance() {
        return new SettingsFram();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_frame_layout, container, false);

        settings_2 = view.findViewById(R.id.settings_2);
        settings_3 = view.findViewById(R.id.settings_3);
        settings_4 = view.findViewById(R.id.settings_4);
        settings_5 = view.findViewById(R.id.settings_5);
        settings_6 = view.findViewById(R.id.settings_6);
        settings_7 = view.findViewById(R.id.settings_7);
        settings_8 = view.findViewById(R.id.settings_8);
        version_text = view.findViewById(R.id.version_text);
        switch_view = view.findViewById(R.id.switch_view);
        switch_view2 = view.findViewById(R.id.switch_view2);

        ////// Нажатия 2-8
        settings_2.setOnClickListener(new View.OnClickListener() {
            // getContext is cast to MainActivity, so this fragment must be hosted by MainActivity;
            // under any other host, a tap on this row or the rows below throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).loadFragment(SettingSourceFram.newInstance());
            }
        });
        settings_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).loadFragment(SettingContactFram.newInstance());
            }
        });
        settings_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        settings_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).loadFragment(SettingPrivacyPolicyFram.newInstance());
            }
        });
        settings_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).loadFragment(SettingTermUseFram.newInstance());
            }
        });
        settings_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds and starts a mailto intent, with a toast showing the address as the
                // fallback.
                sendEmail();
            }
        });
        settings_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).rateShow();
            }
        });

        ////Версия приложения
        try {
            // versionName comes from the installed package. If the lookup throws
            // NameNotFoundException, the label keeps its layout text.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version_text.setText(getActivity().getString(R.string.version_app) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ///////// Ночной режим
        // The switch state comes from the current configuration.
        int uiMode = getResources().getConfiguration().uiMode;
        // The mask keeps only the night bits of uiMode. UI_MODE_NIGHT_UNDEFINED falls to default
        // and leaves the switch as the layout set it.
        switch (uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                switch_view.setChecked(true);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                switch_view.setChecked(false);
                break;
            default:
                break;
        }
        // The listener is registered after the initial setChecked, so setting the starting state
        // does not save anything or switch modes.
        switch_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The theme-changed flag in app_info is set before the saved value and the night
                // mode change.
                app_info.getInstance().setSettingsTheme(true);
                if (switch_view.isChecked()) {
                    Save.saveString("true", getActivity(), "ThemeNight");
                    // The choice is saved before the mode changes. setDefaultNightMode applies
                    // app-wide, and AppCompat recreates started activities, which rebuilds this
                    // fragment's view.
                    NightModeON(getView());
                } else {
                    Save.saveString("false", getActivity(), "ThemeNight");
                    NightModeOFF(getView());
                }
            }
        });

        ////// Оповещения
        String notificationSetting = Save.loadString(getActivity(), "NotificationSetting");
        // Only an exact empty string counts as enabled; any other stored value, such as "false",
        // shows the switch off.
        if(notificationSetting.equals("")){
            switch_view2.setChecked(true);
        }else{
            switch_view2.setChecked(false);
        }
        switch_view2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switch_view2.isChecked()) {
                    // An empty string marks notifications as on, which matches the check used when
                    // the switch is first set.
                    Save.saveString("", getActivity(), "NotificationSetting");
                } else {
                    Save.saveString("false", getActivity(), "NotificationSetting");
                }
            }
        });

        return view;
    }

    ////// Обратная связь
    protected void sendEmail() {
        // version falls back to "" if the package lookup fails, so the body never contains "null".
        String version = null;
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        String release = Build.VERSION.RELEASE;
        int sdk = Build.VERSION.SDK_INT;
        String lineBreak = System.lineSeparator();
        String emailSubject = getString(R.string.mail_app_name);
        // The subject is encoded because it is placed inside the mailto query string.
        emailSubject = Uri.encode("Обратная связь: " + emailSubject);
        // Six leading line breaks leave space for the user's message above the diagnostics.
        // Example: "Version: 1.2", then "Device: <model>", then "Android OS: 13/ API - 33".
        String emailBody = lineBreak + lineBreak + lineBreak + lineBreak + lineBreak + lineBreak + "Version: " + version + lineBreak;
        emailBody += "Device: " + Build.MODEL + lineBreak;
        emailBody += "Android OS: " + release + "/ API - " + sdk;
        emailBody = Uri.encode(emailBody);
        // ACTION_VIEW with a mailto URI starts a mail app; with none installed the address is
        // shown instead, so that the user can write from elsewhere.
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        String uriText = "mailto:" + getString(R.string.mail_feedback) + "?&subject=" + emailSubject + "&body=" + emailBody;
        emailIntent.setData(Uri.parse(uriText));
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // Reached when no app can handle the mailto URI; the toast pairs the feedback label
            // with the address.
            Toast.makeText(getActivity(), getString(R.string.feedback) + ": " + getString(R.string.mail_feedback), Toast.LENGTH_LONG).show();
        }
    }

    //// Тёмный режим
    public void NightModeON(View view) {
         // Changes only the default night mode. The caller has already saved "ThemeNight", and the
         // view argument is not read.
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    //// Светлый режим
    public void NightModeOFF(View view) {
        // Mirror of NightModeON; forces light mode app-wide regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
