// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_language_list (the compiler
// plugin can't be had): the views LanguageListActivity uses, found by id.
package kotlinx.android.synthetic.main.activity_language_list

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.minovex.alltranskantoen.R

val Activity.adviewlangtop: AdView get() = findViewById(R.id.adviewlangtop)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.rcvLanguage: RecyclerView get() = findViewById(R.id.rcvLanguage)
val Activity.pb: ProgressBar get() = findViewById(R.id.pb)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
