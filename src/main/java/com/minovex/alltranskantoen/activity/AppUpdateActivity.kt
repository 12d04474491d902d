/*
 * Shows an update prompt: the versionMessage extra from the launching intent is rendered as HTML
 * into the description view, a banner is requested from AppManage, and the update button sends the
 * user to this package's store listing. Nothing here closes the screen; it stays until the user
 * leaves.
 */
package com.minovex.alltranskantoen.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.other.AppUtils

class AppUpdateActivity : AppCompatActivity() {
    var sharedpreferences: SharedPreferences? = null

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update_bd)
        AppUtils.backGroundColor(this)

        AppManage.getInstance(this).show_BANNER(
            findViewById<ViewGroup>(R.id.banner_container),
            findViewById<TextView>(R.id.txtNoSpace),
            findViewById<ImageView>(R.id.Image_overlayadview),
            AppManage.ADMOB_B1,
            "",
        )

        // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the one-argument fromHtml,
        // which applies the same legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView?>(R.id.update_description).text =
                Html.fromHtml(intent.getStringExtra("versionMessage"), Html.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<TextView?>(R.id.update_description).text =
                Html.fromHtml(intent.getStringExtra("versionMessage"))
        }

        // The market: URI opens the store app. If no app handles that scheme,
        // ActivityNotFoundException leads to the web URL for the same package id, opened by
        // whatever handles http links.
        findViewById<Button>(R.id.btn_update).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
        })
    }
}
