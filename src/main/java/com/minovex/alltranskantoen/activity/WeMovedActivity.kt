package com.minovex.alltranskantoen.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.other.AppUtils

/**
 * Opened by the splash when the settings say the app has moved. The "movedURL" and
 * "movedDescription" extras come both or neither; without an address there is no button.
 */
class WeMovedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_we_moved)
        AppUtils.backGroundColor(this)

        val url = intent.getStringExtra("movedURL")
        intent.getStringExtra("movedDescription")?.let {
            findViewById<TextView>(R.id.moved_description).text = it
        }
        val button = findViewById<Button>(R.id.btn_moved)
        if (url.isNullOrEmpty()) {
            button.visibility = View.GONE
        } else {
            button.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
