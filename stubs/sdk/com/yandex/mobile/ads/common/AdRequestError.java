// Stand-in for the Yandex Mobile Ads SDK's load error (an ad network, not rebuilt here).
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
