// Stand-in for the app's settings server (can't be had here): answers ApiInterface.settingDP's request
// (GET <settings base>getSettings) with the settings JSON, field names as model.Settings has them.
// Tests change the answer through `json` and `status`, and put the defaults back with reset().
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

object SettingsStub : HttpHandler {
    const val DEFAULT_JSON = """{"msg":"Success","flag":"true","obj":{"id":"1",
        "AppPackage":"com.minovex.alltranskantoen",
        "Admob_Banner":"banner-1","Admob_Native":"native-1","Admob_Interstital":"interstitial-1",
        "Admob_Rewarded_Interstital":"rewarded-interstitial-1","Admob_Rewarded":"rewarded-1","Admob_AppOpen":"app-open-1",
        "Fb_Interstital":"fb-interstitial-1","Fb_Banner":"fb-banner-1","Fb_Rewarded":"fb-rewarded-1","Fb_Native":"fb-native-1",
        "Is_Moved":"false","Moved_Description":"","Moved_Destination":"",
        "Version_Description":"","Version_Code":""}}"""

    @Volatile var json: String = DEFAULT_JSON
    @Volatile var status: Int = 200

    fun reset() {
        json = DEFAULT_JSON
        status = 200
    }

    override fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path != "/settings/getSettings") return StubServer.reply(exchange, 404, "")
        if (status != 200) return StubServer.reply(exchange, status, """{"msg":"error","flag":"false"}""")
        StubServer.reply(exchange, 200, json)
    }
}
