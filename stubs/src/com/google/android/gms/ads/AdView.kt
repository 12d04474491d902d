// Stand-in for Google Mobile Ads' AdView (Play services are not served): an empty view; no ad ever loads.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var adListener: AdListener? = null
    var adSize: AdSize? = null
    var adUnitId: String? = null

    fun loadAd(request: AdRequest) {}
}
