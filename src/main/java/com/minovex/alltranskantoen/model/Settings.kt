package com.minovex.alltranskantoen.model

import java.io.Serializable

/**
 * Serializable, so it can be put in an Intent or Bundle. Field names, spelling included, are kept
 * exactly as written.
 */
class Settings : Serializable {
    var msg: String? = null

    var flag: String? = null

    var obj: Obj? = null

    override fun toString(): String {
        return "ClassPojo [msg = $msg, flag = $flag, obj = $obj]"
    }

    /**
     * Inner class, so every Obj holds a reference to its outer Settings and can only be created
     * through one. Serializable too, so a Settings with obj set still fits in an Intent or Bundle.
     */
    inner class Obj : Serializable {
        var id: String? = null

        var AppPackage: String? = null

        var Admob_Banner: String? = null

        var Admob_Native: String? = null

        var Admob_Interstital: String? = null

        var Admob_Rewarded_Interstital: String? = null

        var Admob_Rewarded: String? = null

        var Admob_AppOpen: String? = null

        var Fb_Interstital: String? = null

        var Fb_Banner: String? = null

        var Fb_Rewarded: String? = null

        var Fb_Native: String? = null

        var Is_Moved: String? = null

        var Moved_Description: String? = null

        var Moved_Destination: String? = null

        var Version_Description: String? = null

        var Version_Code: String? = null

        override fun toString(): String {
            // Lists the fields in a different order from their declarations, with id last.
            return "Obj(AppPackage=$AppPackage, Admob_Banner=$Admob_Banner, Admob_Rewarded_Interstital=$Admob_Rewarded_Interstital, Admob_Interstital=$Admob_Interstital, Admob_Native=$Admob_Native, Admob_Rewarded=$Admob_Rewarded, Admob_AppOpen=$Admob_AppOpen, Fb_Banner=$Fb_Banner, Fb_Interstital=$Fb_Interstital, Fb_Native=$Fb_Native, Fb_Rewarded=$Fb_Rewarded, Is_Moved=$Is_Moved, Moved_Description=$Moved_Description, Moved_Destination=$Moved_Destination, Version_Description=$Version_Description, Version_Code=$Version_Code, id=$id)"
        }

    }
}
