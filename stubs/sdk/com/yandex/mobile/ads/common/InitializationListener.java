// Stand-in for the Yandex Mobile Ads SDK's initialisation listener (an ad network, not rebuilt here).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
