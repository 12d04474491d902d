/*
 * Holds a msg, a flag and an optional nested Obj made of string fields, the same shape as Settings
 * but with lower-first property names and not Serializable. Obj is an inner class, so each one
 * needs an existing test instance to be created.
 */
package com.minovex.alltranskantoen.model

class test {
    var msg: String? = null

    var flag: String? = null

    var obj: Obj? = null

    /**
     * obj is printed through its own toString, so a null obj shows as "null" inside the brackets.
     */
    override fun toString(): String {
        return "ClassPojo [msg = $msg, flag = $flag, obj = $obj]"
    }

    inner class Obj {
        var admob_Rewarded_Interstital: String? = null

        var fb_Interstital: String? = null

        var admob_Banner: String? = null

        var version_Description: String? = null

        var moved_Description: String? = null

        var moved_Destination: String? = null

        var admob_Interstital: String? = null

        var fb_Banner: String? = null

        var version_Code: String? = null

        var admob_AppOpen: String? = null

        var is_Moved: String? = null

        var fb_Rewarded: String? = null

        var admob_Rewarded: String? = null

        var appPackage: String? = null

        var admob_Native: String? = null

        var fb_Native: String? = null

        var id: String? = null

        /**
         * The labels are written with capital first letters even though the properties start in
         * lower case, so the printed keys differ from the Kotlin names.
         */
        override fun toString(): String {
            return "ClassPojo [Admob_Rewarded_Interstital = $admob_Rewarded_Interstital, Fb_Interstital = $fb_Interstital, Admob_Banner = $admob_Banner, Version_Description = $version_Description, Moved_Description = $moved_Description, Moved_Destination = $moved_Destination, Admob_Interstital = $admob_Interstital, Fb_Banner = $fb_Banner, Version_Code = $version_Code, Admob_AppOpen = $admob_AppOpen, Is_Moved = $is_Moved, Fb_Rewarded = $fb_Rewarded, Admob_Rewarded = $admob_Rewarded, AppPackage = $appPackage, Admob_Native = $admob_Native, Fb_Native = $fb_Native, id = $id]"
        }
    }
}
