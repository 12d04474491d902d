// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_main_new (the
// compiler plugin can't be run here): the ids MainActivity uses, looked up on the activity.
package kotlinx.android.synthetic.main.activity_main_new

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.minovex.alltranskantoen.R

/**
 * Each property here calls findViewById again on every access, unlike the Kotlin Android
 * Extensions plugin, which keeps views it has found in a cache held by the activity.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.nav_view: NavigationView get() = findViewById(R.id.nav_view)
val Activity.llMain: LinearLayout get() = findViewById(R.id.llMain)
val Activity.llTest: LinearLayout get() = findViewById(R.id.llTest)
val Activity.home_rel_translator_imglayout: LinearLayout get() = findViewById(R.id.home_rel_translator_imglayout)
val Activity.home_rel_Dictionary_imglayout: LinearLayout get() = findViewById(R.id.home_rel_Dictionary_imglayout)
val Activity.btn_speech_to_text: LinearLayout get() = findViewById(R.id.btn_speech_to_text)
val Activity.voice_cal: LinearLayout get() = findViewById(R.id.voice_cal)
val Activity.camera_trans: LinearLayout get() = findViewById(R.id.camera_trans)
val Activity.photo_trans: LinearLayout get() = findViewById(R.id.photo_trans)
val Activity.btnCountryDetail: LinearLayout get() = findViewById(R.id.btnCountryDetail)
val Activity.ivMenu: ImageView get() = findViewById(R.id.ivMenu)
val Activity.banner_container: FrameLayout get() = findViewById(R.id.banner_container)
val Activity.txtNoSpace: TextView get() = findViewById(R.id.txtNoSpace)
val Activity.Image_overlayadview: ImageView get() = findViewById(R.id.Image_overlayadview)
