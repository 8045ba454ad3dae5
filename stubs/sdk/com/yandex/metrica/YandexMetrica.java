// Stand-in for Yandex AppMetrica (an analytics service; the served SDK would report to its
// servers, which can't be reached from here): activation records and sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
