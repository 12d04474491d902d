// Stand-in for Google Mobile Ads' UnifiedNativeAd (Play services are not served): the type only.
package com.google.android.gms.ads.formats

abstract class UnifiedNativeAd
