// Stand-in for the ads SDK's (adsdk) splash base activity; the SDK can't be had here. It reads the ad
// placements from the settings JSON it is given into AppManage and reports success; it never shows an ad.
package com.minovex.alltranskantoen.adsdk

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject

open class ADS_SplashActivity : AppCompatActivity() {

    fun ADSinit(activity: Activity, versionCode: Int, moreAppsJson: String, settingsJson: String, listener: getDataListner) {
        val settings = JSONObject(settingsJson)
        val admob = settings.getJSONObject("PLACEMENT").getJSONObject("Admob")
        AppManage.ADMOB_APPID = admob.optString("AppID")
        AppManage.ADMOB_B1 = admob.optString("Banner1")
        AppManage.ADMOB_N1 = admob.optString("Native1")
        AppManage.app_mainClickCntSwAd =
            settings.getJSONObject("APP_SETTINGS").optString("app_mainClickCntSwAd").toIntOrNull() ?: 0
        listener.onsuccess()
    }

    @Suppress("DEPRECATION")
    fun getCurrentVersionCode(): Int = packageManager.getPackageInfo(packageName, 0).versionCode
}
