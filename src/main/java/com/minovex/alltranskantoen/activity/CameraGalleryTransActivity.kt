/*
 * Chooser screen between camera-based and gallery-based text recognition. After setting the
 * background and banner, each of its three controls starts another activity and finishes this one,
 * so going back from the next screen does not return here. The back arrow likewise moves forward
 * to a new MainActivity rather than popping the stack.
 */
package com.minovex.alltranskantoen.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.other.AppUtils

class CameraGalleryTransActivity : AppCompatActivity() {
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_gallary_trans)

        AppUtils.backGroundColor(this)
        AppManage.getInstance(this).show_BANNER(
            findViewById<ViewGroup>(R.id.banner_container),
            findViewById<TextView>(R.id.txtNoSpace),
            findViewById<ImageView>(R.id.Image_overlayadview),
            AppManage.ADMOB_B1,
            "",
        )

        // Back arrow: opens MainActivity and finishes this screen.
        findViewById<ImageView?>(R.id.ivBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(
                    this@CameraGalleryTransActivity,
                    MainActivity::class.java
                )
                startActivity(intent)
                finish()
            }
        })

        // The camera option opens text_Recognition_camera with a fade transition.
        findViewById<RelativeLayout>(R.id.rlCamera).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(
                    this@CameraGalleryTransActivity,
                    text_Recognition_camera::class.java
                )
                startActivity(intent)
                // overridePendingTransition is called right after startActivity so that it applies
                // to that launch; finish follows so the chooser leaves the stack.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()

            }

        })

        // The gallery option mirrors the camera one, opening text_Recognition_image.
        findViewById<RelativeLayout>(R.id.rlGallary).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(
                    this@CameraGalleryTransActivity,
                    text_Recognition_image::class.java
                )
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }

        })
    }
}
