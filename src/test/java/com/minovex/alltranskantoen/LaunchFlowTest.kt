/*
 * Covers the app's launch path and the screens next to it: the splash screen fetches a settings
 * answer from StubServer, stores ad ids, and opens the start, update or moved screen, or shows a
 * no-internet dialog. settings rewrites single string fields of the default JSON that SettingsStub
 * serves, and splashNext runs a new splash until it starts its next screen, so each splash test
 * only changes the served answer and checks the resulting intent. setUp starts the server and
 * resets the answer before every test, and tearDown stops it, so a served change does not carry
 * into the next test. The later tests open the update, moved, start and main screens directly and
 * check the intents that their buttons and menu items start.
 */
package com.minovex.alltranskantoen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import com.minovex.alltranskantoen.activity.*
import com.google.gson.Gson
import com.minovex.alltranskantoen.dialog.CommonDialog
import com.minovex.alltranskantoen.model.Settings
import com.minovex.alltranskantoen.utils.Utils
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.SettingsStub
import stubserver.StubServer
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        StubServer.start()
        // Puts back the default answer, undoing any JSON or status set by an earlier test.
        SettingsStub.reset()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After fun tearDown() = StubServer.stop()

    // Sets fields of the stand-in server's settings answer.
    private fun settings(vararg kv: Pair<String, String>) {
        var json = SettingsStub.DEFAULT_JSON
        // Replaces the quoted value of key k, so that for example "Is_Moved":"anything" becomes
        // "Is_Moved":"true". A key that is absent or has no quoted string value is left untouched,
        // and v goes in as is, so it must hold no double quote, and no $ or backslash, which the
        // replacement treats specially.
        for ((k, v) in kv) json = json.replace(Regex("\"$k\":\"[^\"]*\""), "\"$k\":\"$v\"")
        SettingsStub.json = json
    }

    // Starts the splash as the launcher does and waits (bounded) for the screen it opens.
    private fun splashNext(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs up to 200 rounds. Each one sleeps 50 ms of real time for the request served on
        // another thread, then advances the looper clock by 100 ms so the splash's delayed steps
        // fire; this caps the wait at about 10 s of real time.
        repeat(200) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first started intent ends the wait, and the splash must finish when it starts
            // it.
            shadowOf(splash).nextStartedActivity?.let { assertTrue(splash.isFinishing); return it }
        }
        throw AssertionError("splash opened nothing")
    }

    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    @Test fun splashWithDefaultSettingsStoresIdsAndGoesToStart() {
        assertEquals(StartActivity::class.java.name, splashNext().component!!.className)
        // The ids come from the default settings answer and must be stored where Utils reads them.
        assertEquals("banner-1", Utils(app).admobBanner)
        assertEquals("fb-native-1", Utils(app).fbNative)
        // The settings, obj included, can go into an Intent.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(Gson().fromJson(SettingsStub.DEFAULT_JSON, Settings::class.java))
    }

    @Test fun splashNewerVersionOpensUpdate() {
        // With Version_Code set to 2, the splash must open the update screen and pass the
        // description on unchanged, HTML tags included.
        settings("Version_Code" to "2", "Version_Description" to "<b>Version 2</b> is out")
        val i = splashNext()
        assertEquals(AppUpdateActivity::class.java.name, i.component!!.className)
        assertEquals("<b>Version 2</b> is out", i.getStringExtra("versionMessage"))
    }

    @Test fun splashMovedOpensWeMovedWithExtras() {
        // The destination and description must travel as the movedURL and movedDescription extras.
        settings("Is_Moved" to "true", "Moved_Destination" to "https://example.org/new",
            "Moved_Description" to "We live elsewhere now")
        val i = splashNext()
        assertEquals(WeMovedActivity::class.java.name, i.component!!.className)
        assertEquals("https://example.org/new", i.getStringExtra("movedURL"))
        assertEquals("We live elsewhere now", i.getStringExtra("movedDescription"))
    }

    @Test fun splashFlagNotTrueOrServerErrorGoesToStart() {
        for (case in listOf("flag", "400", "502", "500", "garbage")) {
            SettingsStub.reset()
            // Each case starts from a reset answer. A flag other than "true" must win over both a
            // higher Version_Code and Is_Moved, and HTTP 400, 500 and 502 statuses or a body that
            // is not JSON must all still lead to the start screen.
            when (case) {
                "flag" -> settings("flag" to "false", "Version_Code" to "9", "Is_Moved" to "true")
                "garbage" -> SettingsStub.json = "<html>not settings</html>"
                else -> SettingsStub.status = case.toInt()
            }
            // The case name is the failure message, so a failing run shows which case broke.
            assertEquals(case, StartActivity::class.java.name, splashNext().component!!.className)
        }
    }

    @Test fun splashWithoutConnectionShowsNoInternetDialog() {
        // With no active network, the splash must show its CommonDialog during setup.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.nointernet), dialog.findViewById<TextView>(R.id.dialog_title).text)
        assertEquals(app.getString(R.string.internet_error), dialog.findViewById<TextView>(R.id.dialog_message).text)
        val button = dialog.findViewById<TextView>(R.id.dialog_positive)
        assertEquals(app.getString(R.string.tryagain), button.text)
        // Try again must dismiss the dialog and finish the splash.
        button.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(splash.isFinishing)
    }

    @Test fun appUpdateShowsMessageAndOpensStore() {
        val intent = Intent(app, AppUpdateActivity::class.java).putExtra("versionMessage", "<b>Version 2</b> is out")
        val a = Robolectric.buildActivity(AppUpdateActivity::class.java, intent).setup().get()
        // The message is rendered as HTML, so the tags are dropped from the shown text.
        assertEquals("Version 2 is out", a.findViewById<TextView>(R.id.update_description).text.toString())
        a.findViewById<Button>(R.id.btn_update).performClick()
        // By default Robolectric records a started intent even when nothing resolves it, so the
        // first tap yields the market address.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), next(a).data)
        // No store app: the web address opens instead.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${app.packageName}"))
        // Only the web intent resolves now. With checkActivities(true), starting the market intent
        // throws ActivityNotFoundException, so the second tap passes only if the screen catches
        // that and opens the web address.
        shadowOf(app.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        shadowOf(app).checkActivities(true)
        a.findViewById<Button>(R.id.btn_update).performClick()
        assertEquals(web.data, next(a).data)
    }

    @Test fun weMovedShowsDescriptionAndOpensAddress() {
        val intent = Intent(app, WeMovedActivity::class.java)
            .putExtra("movedURL", "https://example.org/new").putExtra("movedDescription", "We live elsewhere now")
        val a = Robolectric.buildActivity(WeMovedActivity::class.java, intent).setup().get()
        assertEquals("We live elsewhere now", a.findViewById<TextView>(R.id.moved_description).text.toString())
        a.findViewById<Button>(R.id.btn_moved).performClick()
        val i = next(a)
        // The moved address must open as a plain view intent.
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals(Uri.parse("https://example.org/new"), i.data)
    }

    @Test fun startBackAsksToExit() {
        val b = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        b.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // alertTitle is the title view inside the AppCompat dialog layout.
        assertEquals("Really Exit?", dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles so that the click's posted work runs before the finish check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(b.isFinishing)
    }

    @Test fun mainTilesDrawerShareAndBack() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The same MainActivity serves every tap below, and each started intent is taken from the
        // shadow in turn.
        a.findViewById<android.view.View>(R.id.home_rel_translator_imglayout).performClick()
        assertEquals(All_Language_Translator::class.java.name, next(a).component!!.className)
        a.findViewById<android.view.View>(R.id.voice_cal).performClick()
        assertEquals(VoiceCalculatorActivity::class.java.name, next(a).component!!.className)

        val menu = a.findViewById<NavigationView>(R.id.nav_view).menu
        // Share and rate each open a dialog first, and the dialog's button starts the intent.
        a.onNavigationItemSelected(menu.findItem(R.id.nav_share))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.share_now).performClick()
        val share = next(a)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must end with this package's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${app.packageName}"))
        a.onNavigationItemSelected(menu.findItem(R.id.nav_rate))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.rate_now).performClick()
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"), next(a).data)
        a.onNavigationItemSelected(menu.findItem(R.id.nav_dictionary))
        // Opening the dictionary from the drawer must also finish MainActivity.
        assertEquals(AllDictonaryActivity::class.java.name, next(a).component!!.className)
        assertTrue(a.isFinishing)

        val b = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second MainActivity checks that back goes to the start screen and finishes.
        b.onBackPressed()
        assertEquals(StartActivity::class.java.name, next(b).component!!.className)
        assertTrue(b.isFinishing)
    }
}
