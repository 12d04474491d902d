/*
 * Main hub screen that offers the app's features as a grid of tiles and as an end-side navigation
 * drawer. onCreate wires each tile so that a tap plays a pop-up animation and then asks AppManage
 * to show an interstitial; the feature screen is opened only inside the callback handed to
 * show_INTERSTIAL, so nothing opens until AppManage calls it back. Tile sizes are set in a block
 * posted to run after layout, and a banner is requested on every resume. Drawer items either show
 * share, rate or more-apps dialogs or open a feature the same way the tiles do, except that they
 * also finish this activity. Back never pops to the previous screen; it always opens
 * StartActivity.
 */
package com.minovex.alltranskantoen.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.adsdk.AppManage.MyCallback
import com.minovex.alltranskantoen.camera_translation.CameraTranslationActivity
import com.minovex.alltranskantoen.country.CountryMainActivity
import com.minovex.alltranskantoen.magic.Utils
import com.minovex.alltranskantoen.other.AppUtils
import com.google.android.material.navigation.NavigationView
import kotlinx.android.synthetic.main.activity_main_new.*

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var rlDictionaryImage: LinearLayout
    private lateinit var rlTranslatorImage: LinearLayout
    private lateinit var btnSpeech: LinearLayout
    private lateinit var voiceCal: LinearLayout
    private lateinit var cameraTrans: LinearLayout
    private lateinit var photoTrans: LinearLayout
    // Null until onCreate opens the private "appinfo" preferences file; it is only assigned here
    // and is not read anywhere in this class.
    var sharedpreferences: SharedPreferences? = null

    // Reads the pixel size of the default display through WindowManager and formats it with
    // braces; for example, a 1080 by 1920 display gives "{1080,1920}".
    private fun getScreenResolution(context: Context): String {
        val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return "{${metrics.widthPixels},${metrics.heightPixels}}"
    }

    // Toggles the drawer attached at the END edge, which follows layout direction, so it is the
    // right edge in left-to-right locales and the left edge in right-to-left ones.
    private fun onDClick() {
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END)
        }else {
            drawer_layout.openDrawer(GravityCompat.END)
        }
    }

    // Replaces the default back behaviour: StartActivity is launched explicitly and this screen is
    // finished, so back from here never returns to whatever activity sat below it. The transition
    // call has to follow startActivity for the fade to apply to that launch.
    override fun onBackPressed() {
        val intent = Intent(applicationContext, StartActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)
        AppUtils.backGroundColor(this)
        // The drawer's item clicks are routed to onNavigationItemSelected below.
        nav_view!!.setNavigationItemSelectedListener(this)

        sharedpreferences = getSharedPreferences("appinfo",
            Context.MODE_PRIVATE
        )
        // These lateinit fields point at the same tile views that the synthetic accessors reach,
        // and they must be assigned here in onCreate before any read.
        rlDictionaryImage = findViewById(R.id.home_rel_Dictionary_imglayout)
        rlTranslatorImage = findViewById(R.id.home_rel_translator_imglayout)

        btnSpeech = findViewById(R.id.btn_speech_to_text)
        voiceCal = findViewById(R.id.voice_cal)
        cameraTrans = findViewById(R.id.camera_trans)
        photoTrans = findViewById(R.id.photo_trans)

        // Every tile follows the same pattern: the animation starts at once, but the launch waits
        // for the callback, and AppManage.app_mainClickCntSwAd is passed along with it. Tile
        // launches do not finish this activity, so back from the feature returns to this hub.
        home_rel_translator_imglayout.setOnClickListener {
            Utils.getInstance()
                .animationPopUp(home_rel_translator_imglayout)
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    // The intent is built from applicationContext but started from this activity's
                    // startActivity, so it joins the current task without needing a new-task flag.
                    val intent = Intent(
                        applicationContext,
                        All_Language_Translator::class.java
                    )
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                }
            }, AppManage.app_mainClickCntSwAd)
        }

        // The dictionary tile opens AllDictonaryActivity through the same interstitial gate.
        home_rel_Dictionary_imglayout.setOnClickListener {
            Utils.getInstance()
                .animationPopUp(home_rel_Dictionary_imglayout)
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, AllDictonaryActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }, AppManage.app_mainClickCntSwAd)
        }

        // The speech tile opens VoiceTypeingActivityNew.
        btn_speech_to_text.setOnClickListener {
            Utils.getInstance().animationPopUp(
                btn_speech_to_text)
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(
                        applicationContext,
                        VoiceTypeingActivityNew::class.java
                    )
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                }
            }, AppManage.app_mainClickCntSwAd)
        }

        // The voice calculator tile opens VoiceCalculatorActivity.
        voice_cal.setOnClickListener {
            Utils.getInstance().animationPopUp(
                voice_cal
            )
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(
                        applicationContext,
                        VoiceCalculatorActivity::class.java
                    )
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                }
            }, AppManage.app_mainClickCntSwAd)
        }

        // The camera tile opens the live CameraTranslationActivity.
        camera_trans.setOnClickListener {
            Utils.getInstance().animationPopUp(
                camera_trans
            )
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(
                        applicationContext,
                        CameraTranslationActivity::class.java
                    )
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                }
            }, AppManage.app_mainClickCntSwAd)
        }

        // The photo tile opens text_Recognition_camera.
        photo_trans.setOnClickListener {
            Utils.getInstance().animationPopUp(
                photo_trans
            )
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(
                        applicationContext,
                        text_Recognition_camera::class.java
                    )
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                }
            }, AppManage.app_mainClickCntSwAd)
        }

        // The country tile opens CountryMainActivity.
        btnCountryDetail.setOnClickListener {
            Utils.getInstance().animationPopUp(
                btnCountryDetail
            )
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(
                        applicationContext,
                        CountryMainActivity::class.java
                    )
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                }
            }, AppManage.app_mainClickCntSwAd)
        }

        // post queues this block until llMain is attached and has had a layout pass, so the sizing
        // runs after measurement instead of during onCreate.
        llMain.post {
            llMain.layoutParams = AppUtils.parmasMainLayout(this,llMain)
            // The first row uses the FirstTwo variants; the rows that follow alternate Right and
            // Left in pairs: camera with photo, speech with voice calculator, and country with
            // llTest.
            home_rel_translator_imglayout.layoutParams = AppUtils.parmasFirstTwoRight(this,home_rel_translator_imglayout)
            home_rel_Dictionary_imglayout.layoutParams = AppUtils.parmasFirstTwoLeft(this,home_rel_Dictionary_imglayout)
            camera_trans.layoutParams = AppUtils.parmasRight(this,camera_trans)
            photo_trans.layoutParams = AppUtils.parmasLeft(this,photo_trans)
            btn_speech_to_text.layoutParams = AppUtils.parmasRight(this,btn_speech_to_text)
            voice_cal.layoutParams = AppUtils.parmasLeft(this,voice_cal)
            btnCountryDetail.layoutParams = AppUtils.parmasRight(this,btnCountryDetail)
            llTest.layoutParams = AppUtils.parmasLeft(this,llTest)

        }

        // The menu icon uses the same toggle, so a second tap closes the drawer.
        ivMenu.setOnClickListener {
            onDClick()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a feature screen, so the banner is
        // requested again each time. It passes the container, txtNoSpace, Image_overlayadview, the
        // ADMOB_B1 key and an empty string.
        AppManage.getInstance(this).show_BANNER(banner_container,txtNoSpace,Image_overlayadview, AppManage.ADMOB_B1,"")

    }

    // Returns true for every item, including ones not matched below, which marks the item as
    // handled. The drawer is closed at the end in every branch.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        if (id == R.id.nav_share) {
            // A title-less dialog that back or an outside touch can dismiss. Its buttons are
            // looked up after setContentView, because findViewById searches the inflated
            // share_dialog layout.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.share_dialog)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
            val yes = dialog.findViewById<TextView>(R.id.share_now)
            val later = dialog.findViewById<TextView>(R.id.share_later)
            // Sends plain text that holds a store link built from this app's packageName, then
            // closes the dialog. Because no cancel listener is set, cancel and dismiss have the
            // same visible effect here.
            yes.setOnClickListener {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT,"Hey check out this cool app at: https://play.google.com/store/apps/details?id=$packageName")
                intent.type = "text/plain"
                startActivity(intent)
                dialog.cancel()
            }
            later.setOnClickListener { dialog.dismiss() }
        } else if (id == R.id.nav_rate) {
            // The rating dialog works the same way, but with the rating_dialog layout and its own
            // button ids.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.rating_dialog)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
            val yes = dialog.findViewById<TextView>(R.id.rate_now)
            val later = dialog.findViewById<TextView>(R.id.rate_later)
            // ACTION_VIEW on the store URL for this packageName, which is handled by whatever app
            // claims that link, typically the store app or a browser.
            yes.setOnClickListener {
                val callstore = Intent(Intent.ACTION_VIEW)
                callstore.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                startActivity(callstore)
                dialog.cancel()
            }
            later.setOnClickListener { dialog.dismiss() }
        }
        else if (id == R.id.nav_app) {
            // Reuses the rate_now and rate_later ids, so app_dialog must declare views with those
            // ids.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.app_dialog)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
            val yes = dialog.findViewById<TextView>(R.id.rate_now)
            val later = dialog.findViewById<TextView>(R.id.rate_later)
            // Opens a fixed developer page in the store rather than this app's own listing.
            yes.setOnClickListener {
                val callstore = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"))
                startActivity(callstore)
                dialog.cancel()
            }
            later.setOnClickListener { dialog.dismiss() }
        }else if (id == R.id.nav_translate) {
        // Unlike the matching tiles, each drawer feature also calls finish() inside the callback,
        // so this hub leaves the back stack only once the callback actually runs.
        AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
            override fun callbackCall() {
                val intent = Intent(applicationContext, All_Language_Translator::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }
        }, AppManage.app_mainClickCntSwAd)
    }else if (id == R.id.nav_dictionary) {
            // The dictionary item opens AllDictonaryActivity.
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, AllDictonaryActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            }, AppManage.app_mainClickCntSwAd)
        }else if (id == R.id.nav_speech_to_text) {
            // The speech item opens VoiceTypeingActivityNew.
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, VoiceTypeingActivityNew::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            }, AppManage.app_mainClickCntSwAd)
        }else if (id == R.id.nav_voice_calculator) {
            // The voice calculator item opens VoiceCalculatorActivity.
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, VoiceCalculatorActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            }, AppManage.app_mainClickCntSwAd)
        }else if (id == R.id.nav_camera_trans) {
            // The camera item opens text_Recognition_camera, while the camera tile opens
            // CameraTranslationActivity.
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, text_Recognition_camera::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            }, AppManage.app_mainClickCntSwAd)
        }else if (id == R.id.nav_photo_trans) {
            // The photo item opens text_Recognition_camera, the same target as the photo tile.
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, text_Recognition_camera::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            }, AppManage.app_mainClickCntSwAd)
        }else if (id == R.id.nav_live_camera_trans) {
            // The live camera item opens CameraTranslationActivity.
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, CameraTranslationActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            }, AppManage.app_mainClickCntSwAd)
        }
        else if (id == R.id.nav_currency_conveter) {
            // The currency item opens CountryMainActivity, the same target as the country tile.
            AppManage.getInstance(this).show_INTERSTIAL(object : MyCallback {
                override fun callbackCall() {
                    val intent = Intent(applicationContext, CountryMainActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            }, AppManage.app_mainClickCntSwAd)

        }
        // The drawer closes right away, before any interstitial callback fires, and even while a
        // dialog is showing.
        drawer_layout!!.closeDrawer(GravityCompat.END)
        return true
    }
}
