// Stand-in for Google Mobile Ads' AdSize (Play services are not served).
package com.google.android.gms.ads

class AdSize private constructor() {
    companion object {
        @JvmField val SMART_BANNER = AdSize()
    }
}
