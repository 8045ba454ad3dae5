/*
 * Inflates the privacy-policy layout and nothing else; all the text shown comes from that layout,
 * and newInstance returns an instance with no arguments.
 */
package com.news.android.military.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.news.android.military.R;

public class SettingPrivacyPolicyFram extends Fragment {

    public static SettingPrivacyPolicyFram newInstance(){
        return new SettingPrivacyPolicyFram();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_privacy_policy_fram,container,false);
        return view;
    }
}
