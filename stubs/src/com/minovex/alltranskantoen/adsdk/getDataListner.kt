// Stand-in for the ads SDK's (adsdk) settings listener; the SDK can't be had here.
package com.minovex.alltranskantoen.adsdk

import org.json.JSONObject

interface getDataListner {
    fun onRedirect(url: String)
    fun onUpdate(url: String)
    fun ongetExtradata(extraData: JSONObject)
    fun onsuccess()
    fun reloadActivity()
}
