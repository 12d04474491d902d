// Stand-in for Google Mobile Ads' AdListener (Play services are not served).
package com.google.android.gms.ads

open class AdListener {
    open fun onAdLoaded() {}
}
