// Stand-in for the ads SDK's (adsdk) ad manager; the SDK can't be had here. No ad is ever loaded or
// shown: the ad slots stay empty and an interstitial request goes straight on to its callback.
package com.minovex.alltranskantoen.adsdk

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class AppManage private constructor() {

    interface MyCallback {
        fun callbackCall()
    }

    // No interstitial is ever loaded.
    val interstitial1: Any? = null

    fun preloadAds() {}

    fun show_BANNER(container: ViewGroup?, txtNoSpace: TextView?, overlay: ImageView?, adUnit: String, other: String) {}

    fun show_NATIVE(container: ViewGroup?, txtNoSpace: TextView?, overlay: ImageView?, adUnit: String, other: String) {}

    fun show_INTERSTIAL(callback: MyCallback, clickCount: Int) {
        callback.callbackCall()
    }

    companion object {
        @JvmField var ADMOB_APPID: String = ""
        @JvmField var ADMOB_B1: String = ""
        @JvmField var ADMOB_N1: String = ""
        @JvmField var app_mainClickCntSwAd: Int = 0

        @JvmStatic
        fun getInstance(context: Context) = AppManage()
    }
}
