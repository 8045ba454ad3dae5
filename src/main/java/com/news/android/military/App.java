/*
 * Initializes Firebase, the Yandex and Google ad SDKs, and Yandex Metrica analytics once per
 * process, and receives every activity's lifecycle events. On Android P and later, a process other
 * than the main one gets its own WebView data directory suffix. waitAdd schedules a fullscreen ad
 * load after a delay and picks the provider from the shared app_info singleton.
 * onActivitySaveInstanceState uses that singleton and a stored string to decide whether to restart
 * the app through triggerRebirth.
 */
package com.news.android.military;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.util.AdMetricaFullscrean;
import com.news.android.military.util.AdMobFullscrean;
import com.news.android.military.util.Save;
import com.news.android.military.util.Util;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class App extends Application implements Application.ActivityLifecycleCallbacks{
    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration none of the lifecycle overrides below would be called.
        registerActivityLifecycleCallbacks(this);
        FirebaseApp.initializeApp(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Util.getProcessName(this);
            if (!getPackageName().equals(processName)) {
                // WebView cannot share one data directory between processes from P on, so each
                // secondary process is given a directory suffixed with its own name.
                WebView.setDataDirectorySuffix(processName);
            }
        }
        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {

            }
        });
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder( getString(R.string.yandex_metrica)).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        com.google.android.gms.ads.MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }
    /**
     * The checkpoint is in seconds and becomes a millisecond delay: 12 waits 7 s and sets showAd
     * true, while 0 loads at once with showAd false. new Handler() needs a Looper on the calling
     * thread.
     */
    public static void waitAdd(long chekpointtime, Context ct){
        Boolean showAd = false;
        long time = chekpointtime;
        if (chekpointtime!=0) {
            // существует задержка показа рекламы в новости //
            showAd = true;
            time = chekpointtime -5;
        }
        // The anonymous Runnable can only capture an effectively final variable, so the flag is
        // copied here.
        Boolean finalShowAd = showAd;
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                app_info.getInstance().setShowAdNow(finalShowAd);
                // Type "1" selects the Yandex loader; any other value falls back to AdMob.
                if (app_info.getInstance().getAdType().equals("1")) {
                    // Yandex //
                    AdMetricaFullscrean.load(ct);
                } else {
                    AdMobFullscrean.load(ct);
                }
            }
        }, time * 1000);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // A state save from any screen except FirstActivity restarts the app in a new process when
        // the theme flag is off and no notification news is stored. A pending theme change instead
        // clears the flag once and keeps the process alive.
        if (!activity.getLocalClassName().equals("FirstActivity")) {
            if (!app_info.getInstance().getSettingsTheme()) {
                String moving = Save.loadString(this,"NotificationNews");
                // An empty string means no notification news is saved, so the restart goes ahead.
                if(moving.equals("")){
                    triggerRebirth(this);
                }
            } else {
                app_info.getInstance().setSettingsTheme(false);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
    public static void triggerRebirth(Context context) {
        // The component of the package's launch intent is the activity the restarted task opens
        // with.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        context.startActivity(Intent.makeRestartActivityTask(componentName));
        // Exiting right after starting the activity makes that activity come up in a fresh process
        // instead of the current one.
        Runtime.getRuntime().exit(0);
    }

}
