package com.news.android.military;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.news.android.military.fragment.CatalogFram;
import com.news.android.military.fragment.FavoritesFram;
import com.news.android.military.fragment.SearchFram;
import com.news.android.military.fragment.SettingsFram;
import com.news.android.military.fragment.news.FullNewsInfoFram;
import com.news.android.military.fragment.news.MainFram;
import com.news.android.military.profile_info.app_info;

/**
 * The main screen: the popular-news bar on top, the current screen in fragment_container and the
 * five tabs below. Every other screen opens in it through loadFragment or changeFr.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Indexed by Math.round(rating), so ratings 0 to 5 map to the six entries; for example, 2.5
     * rounds to 3.
     */
    static final int[] SMILES = {R.drawable.smile_0, R.drawable.smile_1, R.drawable.smile_2,
            R.drawable.smile_3, R.drawable.smile_4, R.drawable.smile_5};

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Every item that is not menu_1 to menu_4 opens settings. Returning true marks the tapped
        // item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.menu_1) loadFragment(MainFram.newInstance());
            else if (id == R.id.menu_2) loadFragment(CatalogFram.newInstance());
            else if (id == R.id.menu_3) loadFragment(SearchFram.newInstance());
            else if (id == R.id.menu_4) loadFragment(FavoritesFram.newInstance());
            else loadFragment(SettingsFram.newInstance());
            return true;
        });
        // The first MainFram is not on the back stack, so back from it leaves the activity. It is
        // placed before the push check so that back from that article returns to the feed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, MainFram.newInstance())
                .commit();
        // A news tapped in a notification was handed over by FirstActivity.
        if (app_info.getInstance().getPush()) {
            // The flag is cleared first, so a later onCreate does not open the same article again.
            app_info.getInstance().setPush(false);
            loadFragment(FullNewsInfoFram.newInstance());
        }
        // Two independent timers. Each checks getRate only when it fires, so a rating given after
        // the first offer cancels the second.
        waitRate(app_info.getInstance().getRate_first_delay_sec());
        waitRate(app_info.getInstance().getRate_second_delay_sec());
    }

    /**
     * Opens the fragment in place of the current screen, one step deeper in the back stack. Only
     * MainFram shows the popular-news bar, and it sets its own scrolling behaviour again.
     */
    public void loadFragment(Fragment fragment) {
        // The bar and its scrolling behaviour are removed for every pushed screen, including a
        // MainFram opened from a tab, which restores them itself.
        findViewById(R.id.appBar).setVisibility(View.GONE);
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.fragment_container).getLayoutParams()).setBehavior(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The activity must be a MainActivity, or the cast throws ClassCastException.
     */
    public static void changeFr(Activity activity, Fragment fragment) {
        ((MainActivity) activity).loadFragment(fragment);
    }

    /**
     * Pops one screen. The pop runs asynchronously, and nothing happens when the back stack is
     * empty.
     */
    public static void backFr(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // WebViewFram hides the bottom bar until its screen is left.
        bottomNavigationView.setVisibility(View.VISIBLE);
        super.onBackPressed();
    }

    public void rateShow() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        sheetDialog.setContentView(R.layout.rate_bottom_sheet_layout);
        RatingBar ratingBar = sheetDialog.findViewById(R.id.ratingBar);
        // Both views must exist in rate_bottom_sheet_layout, or the listeners below throw
        // NullPointerException.
        ImageView smile_image = sheetDialog.findViewById(R.id.smile_image);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) ->
                smile_image.setImageResource(SMILES[Math.round(rating)]));
        sheetDialog.findViewById(R.id.like_app_yes).setOnClickListener(v -> {
            // Rated is set before the store opens, so any waitRate timer still pending will not
            // offer the sheet again.
            app_info.getInstance().setRate(true);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            sheetDialog.dismiss();
        });
        sheetDialog.findViewById(R.id.like_app_no).setOnClickListener(v -> sheetDialog.dismiss());
        sheetDialog.show();
    }

    /**
     * Offers the rate sheet after the remote-config delay, unless the app was rated meanwhile.
     */
    void waitRate(long delay_sec) {
        // The Handler is bound to the thread that calls it, here the main thread from onCreate.
        // The delay is converted to milliseconds.
        new Handler().postDelayed(() -> {
            // isFinishing keeps the sheet from opening on an activity that is closing.
            if (!app_info.getInstance().getRate() && !isFinishing()) rateShow();
        }, delay_sec * 1000);
    }
}
