/*
 * Shows the list of translation languages from TranslateViewModel and lets the user download a
 * language, delete one after confirming, or pick one as the first or second language. The
 * RecyclerView adapter is built once the view model's availableModels LiveData emits, and each row
 * click comes back through onItemClick with the row's view and position. Picking a name stores the
 * position in SharedPrefHelper, then sets sourceLang and targetLang on the static
 * AllDictonaryActivity.viewModel, and closes this screen.
 */
package com.minovex.alltranskantoen.activity

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adapter.LanguageAdapter
import com.minovex.alltranskantoen.common.SharedPrefHelper
import com.minovex.alltranskantoen.other.AppUtils
import com.minovex.alltranskantoen.viewmodel.TranslateViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import kotlinx.android.synthetic.main.activity_language_list.*

class LanguageListActivity : AppCompatActivity(), LanguageAdapter.ItemClickListener {
    private var languageDownloadList: List<String>? = null
    private var viewModel: TranslateViewModel? = null

    // Asks before deleting; only the Ok button calls deleteLanguage, with the language at the same
    // index the adapter was given, and setCancelable(false) keeps back presses and outside taps
    // from closing the dialog.
    private fun showAlert(position: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure? You want to delete?")
            .setCancelable(false)
            .setPositiveButton("Ok") { dialog, id ->
                if (viewModel != null) {
                    viewModel!!.deleteLanguage(viewModel!!.availableLanguages[position])
                }
            }
            .setNegativeButton("Cancel") { dialog, id ->
                dialog.cancel()
            }

        val alert = builder.create()
        alert.setTitle("Language")
        alert.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_list)
        AppUtils.backGroundColor(this@LanguageListActivity)

        adviewlangtop.loadAd(AdRequest.Builder().build())
        adviewlangtop.adListener = object : AdListener() {
            override fun onAdLoaded() { // Code to be executed when an ad finishes loading.
                super.onAdLoaded()
                adviewlangtop.visibility = View.VISIBLE
            }
        }
         languageDownloadList = ArrayList<String>()
        tvTitle.text=resources.getText(R.string.all_language_translator)

        viewModel = ViewModelProvider(this).get(TranslateViewModel::class.java)
        // The layout manager and adapter are replaced on each emission of availableModels, so the
        // list always reflects the latest model set; the progress bar is hidden once the first
        // list arrives.
        viewModel!!.availableModels.observe(this, Observer { models ->
            rcvLanguage.layoutManager = LinearLayoutManager(this)
            rcvLanguage.adapter = LanguageAdapter(
                this, viewModel!!.availableLanguages, this@LanguageListActivity, models
            )
            pb.visibility = View.GONE
        })
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onItemClick(position: Int, view: View) {
        when (view.id) {
            R.id.ivDelete -> {
                showAlert(position)
            }
            R.id.ivDownload -> {
                if (viewModel != null) {
                    viewModel!!.downloadLanguage(viewModel!!.availableLanguages[position])
                }
            }
            R.id.tvLanguageName -> {
                // The launching screen must supply the come_from extra, because the !! throws if
                // it is missing; any value other than first_language writes the second slot.
                val come_from: String = getIntent().getStringExtra("come_from")!!;
                if (come_from.equals("first_language")){
                    AllDictonaryActivity.isChange = 1
                    SharedPrefHelper.getInstance().save("first_selected_language_position",position)
                    SharedPrefHelper.getInstance().save("first_selected_language",viewModel!!.availableLanguages[position].toString())
                    // Both languages are re-read from the stored positions, defaulting to 0, so
                    // the slot not being changed keeps its earlier choice; for example, picking
                    // row 5 as first while row 2 is stored as second sets source to
                    // availableLanguages[5] and target to availableLanguages[2].
                    AllDictonaryActivity.viewModel!!.sourceLang.value  = viewModel!!.availableLanguages[SharedPrefHelper.getInstance().get("first_selected_language_position",0) as Int];
                    AllDictonaryActivity.viewModel!!.targetLang.value = viewModel!!.availableLanguages[SharedPrefHelper.getInstance().get("second_selected_language_position",0) as Int]

                }
                else
                {
                    AllDictonaryActivity.isChange = 1
                    SharedPrefHelper.getInstance().save("second_selected_language_position",position)
                    SharedPrefHelper.getInstance().save("second_selected_language",viewModel!!.availableLanguages[position].toString())
                    // Same re-read as the first branch, but here the newly saved position feeds
                    // targetLang.
                    AllDictonaryActivity.viewModel!!.sourceLang.value  = viewModel!!.availableLanguages[SharedPrefHelper.getInstance().get("first_selected_language_position",0) as Int];
                    AllDictonaryActivity.viewModel!!.targetLang.value =viewModel!!.availableLanguages[SharedPrefHelper.getInstance().get("second_selected_language_position",0) as Int]
                    Log.e("position1",position.toString())
                }
                // Both branches close the list and return to the previous screen right after
                // updating the shared selection.
                finish()
            }
        }
    }
}
