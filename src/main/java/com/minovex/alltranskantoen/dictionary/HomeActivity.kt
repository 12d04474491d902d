/*
 * Builds a menu screen with two choice tiles that lead to the dictionary screens and a back icon
 * that leads to MainActivity. onCreate first applies the background through AppUtils and opens the
 * "appinfo" preferences. It then puts a smart-banner AdView into the adView container and plays
 * one slide animation on each tile. Each way out (either tile, the back icon or the system back
 * key) starts the target activity, calls overridePendingTransition straight after startActivity so
 * the fade replaces the default transition, and then finishes this activity so it does not stay on
 * the back stack.
 */
package com.minovex.alltranskantoen.dictionary

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.activity.MainActivity
import com.minovex.alltranskantoen.other.AppUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAd

class HomeActivity : AppCompatActivity() {

    private lateinit var slideUpAnimation: Animation
    private lateinit var slideDownAnimation: Animation

    var mAdView : AdView? = null
    private lateinit var nativeAd: UnifiedNativeAd

    var sharedpreferences: SharedPreferences? = null


    private fun loadAndDisplayBanner() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        AppUtils.backGroundColor(this)
        sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE)

        // The banner view is only attached to its container; no ad request is made here.
        val unifiedAdContainer = findViewById<LinearLayout>(R.id.adView)
        // The AdView is built in code, so its size and unit id are set here before it joins the
        // layout; the unit id comes from the banner_id string resource.
        mAdView = AdView(this)
        mAdView!!.adSize = AdSize.SMART_BANNER
        mAdView!!.adUnitId = resources.getString(R.string.banner_id)
        unifiedAdContainer.addView(mAdView)

        // Both animations load from the application context, so they do not hold a reference to
        // this activity.
        slideUpAnimation = AnimationUtils.loadAnimation(
            applicationContext, R.anim.slide_up_animation
        )
        slideDownAnimation = AnimationUtils.loadAnimation(
            applicationContext, R.anim.slide_down_animation
        )
        // btnEngHin gets the slide-up animation and btnHinEng the slide-down one, and each runs
        // once when the screen opens.
        findViewById<RelativeLayout>(R.id.btnEngHin).startAnimation(slideUpAnimation)
        findViewById<RelativeLayout>(R.id.btnHinEng).startAnimation(slideDownAnimation)


        // btnEngHin opens DictionaryActivity, while btnHinEng below opens HindiListActivity.
        findViewById<RelativeLayout>(R.id.btnEngHin).setOnClickListener{
                val i = Intent(applicationContext, DictionaryActivity::class.java)
                startActivity(i)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }
        findViewById<RelativeLayout>(R.id.btnHinEng).setOnClickListener {
            val i = Intent(applicationContext, HindiListActivity::class.java)
            startActivity(i)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            val i = Intent(applicationContext, MainActivity::class.java)
            startActivity(i)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
        }

    }



    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * super is not called, so the system back key does not just close this screen; it opens
     * MainActivity with the same fade as the ivBack icon.
     */
    override fun onBackPressed() {
        val i = Intent(applicationContext, MainActivity::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
}
