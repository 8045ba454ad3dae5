/*
 * Inflates the terms-of-use layout and nothing else; it fetches no data, keeps no state, and
 * newInstance returns an instance with no arguments.
 */
package com.news.android.military.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.news.android.military.R;

public class SettingTermUseFram extends Fragment {

    public static SettingTermUseFram newInstance(){
        return new SettingTermUseFram();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_term_us_fram,container,false);
        return view;
    }
}
