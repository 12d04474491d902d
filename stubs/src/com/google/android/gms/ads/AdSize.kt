// Stand-in for Google Mobile Ads' AdSize (Play services are not served).
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val SMART_BANNER = AdSize(-1, -2)
    }
}
