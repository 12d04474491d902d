/*
 * Keeps the settings server's ids as strings in the private shared-preferences file
 * "settings_ids", one key each. Setters write in the background through apply. Getters read the
 * same keys back and give an empty string for any key never written.
 */
package com.minovex.alltranskantoen.utils

import android.content.Context

// The ids the settings server hands out, kept across starts.
class Utils(context: Context) {
    private val prefs = context.getSharedPreferences("settings_ids", Context.MODE_PRIVATE)

    /**
     * apply updates the in-memory copy at once and writes to disk later, so a get right after a
     * put already sees the new value; passing null removes the key.
     */
    private fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /**
     * The "" default means a missing or removed key gives an empty string, so the !! cannot fail.
     */
    private fun get(key: String): String = prefs.getString(key, "")!!

    /**
     * Each setter's key string must match its getter's below, since both sides name the key by a
     * literal, so renaming a key means changing it in both places.
     */
    fun setId(value: String?) = put("id", value)
    fun setPackageName(value: String?) = put("package_name", value)
    fun setAdmobBanner(value: String?) = put("admob_banner", value)
    fun setAdmobInterstital(value: String?) = put("admob_interstital", value)
    fun setAdmobNative(value: String?) = put("admob_native", value)
    fun setAdmobRewarded(value: String?) = put("admob_rewarded", value)
    fun setAdmobRewardedInterstital(value: String?) = put("admob_rewarded_interstital", value)
    fun setAdmobAppOpen(value: String?) = put("admob_app_open", value)
    fun setFbBanner(value: String?) = put("fb_banner", value)
    fun setFbInterstital(value: String?) = put("fb_interstital", value)
    fun setFbNative(value: String?) = put("fb_native", value)
    fun setFbRewarded(value: String?) = put("fb_rewarded", value)

    val admobBanner: String get() = get("admob_banner")
    val admobInterstital: String get() = get("admob_interstital")
    val admobNative: String get() = get("admob_native")
    val admobRewarded: String get() = get("admob_rewarded")
    val fbBanner: String get() = get("fb_banner")
    val fbInterstital: String get() = get("fb_interstital")
    val fbNative: String get() = get("fb_native")
    val fbRewarded: String get() = get("fb_rewarded")
}
