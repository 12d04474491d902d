/*
 * Help screen: it sets the background and a banner. Both the system back action and the back arrow
 * lead to VoiceCalculatorActivity and finish this screen, so it is not left on the stack.
 */
package com.minovex.alltranskantoen.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.other.AppUtils

class HowToUseActivity : AppCompatActivity() {
    var sharedpreferences: SharedPreferences? = null

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        startActivity(Intent(this@HowToUseActivity, VoiceCalculatorActivity::class.java))
        finish()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to_use)

        AppUtils.backGroundColor(this)
        // Opens the private appinfo preferences file; this screen only stores the reference.
        sharedpreferences =
            getSharedPreferences("appinfo", MODE_PRIVATE)
        AppManage.getInstance(this).show_BANNER(
            findViewById<ViewGroup>(R.id.banner_container),
            findViewById<TextView>(R.id.txtNoSpace),
            findViewById<ImageView>(R.id.Image_overlayadview),
            AppManage.ADMOB_B1,
            "",
        )


        findViewById<ImageView?>(R.id.ivBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@HowToUseActivity, VoiceCalculatorActivity::class.java))
                finish()
            }

        })
    }

}
