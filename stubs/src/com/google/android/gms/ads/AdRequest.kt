// Stand-in for Google Mobile Ads' AdRequest (Play services are not served).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
