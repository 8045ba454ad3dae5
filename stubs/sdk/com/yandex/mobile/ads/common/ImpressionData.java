// Stand-in for the Yandex Mobile Ads SDK's impression data (an ad network, not rebuilt here).
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
