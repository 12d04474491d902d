/*
 * Text translation screen: each edit in the input field is pushed into a TranslateViewModel's
 * sourceText, and values arriving on translatedText are shown below it or reported as an error on
 * the input. The two language labels open LanguageListActivity, and onResume reloads their names
 * from SharedPrefHelper. The swap button reverses direction by feeding the last translation back
 * in as input and setting sourceLang and targetLang from the stored positions. The static isChange
 * records which order is active, so onResume labels the views the same way.
 */
package com.minovex.alltranskantoen.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.common.SharedPrefHelper
import com.minovex.alltranskantoen.other.AppUtils
import com.minovex.alltranskantoen.viewmodel.TranslateViewModel

class AllDictonaryActivity : AppCompatActivity() {
    /**
     * Shows the translate_progress string in the result view while a new translation is pending;
     * afterTextChanged calls it before posting the text.
     */
    private fun setProgressText(tvView: TextView) {
        tvView.text = resources!!.getString(R.string.translate_progress)
    }

    /**
     * Holds the last successful translation, written by the translatedText observer and fed back
     * into the input on a swap; it is empty until the first result.
     */
    var mTargetTextTemp: String = ""

    companion object {
        /**
         * Static holders shared by every instance of this screen; each onCreate overwrites them
         * with its own views and onDestroy lets the views go.
         */
        var edtInputTextt: EditText? = null
        var tvFirstLanguagee: TextView? = null
        var tvSecondLanguagee: TextView? = null
        var viewModel: TranslateViewModel? = null
        /**
         * Holds the swap state: 1 means the first stored language is the source, and 2 means the
         * second is. Being static, it outlives this activity, so a reopened screen keeps the last
         * direction.
         */
        var isChange = 1

    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_dictonary)

        AppUtils.backGroundColor(this)

        AppManage.getInstance(this).show_BANNER(
            findViewById<ViewGroup>(R.id.banner_container),
            findViewById<TextView>(R.id.txtNoSpace),
            findViewById<ImageView>(R.id.Image_overlayadview),
            AppManage.ADMOB_B1,
            "",
        )


        edtInputTextt = findViewById<EditText>(R.id.edtInputText)
        tvFirstLanguagee = findViewById<TextView>(R.id.tvFirstLanguage)
        tvSecondLanguagee = findViewById<TextView>(R.id.tvSecondLanguage)

        // Scoped to this activity, so it survives configuration changes, but a newly launched
        // screen gets its own instance, which replaces the static reference.
        viewModel = ViewModelProvider(this)[TranslateViewModel::class.java]

        tvFirstLanguagee?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent: Intent =
                    Intent(
                        this@AllDictonaryActivity,
                        LanguageListActivity::class.java
                    )
                // The come_from value is the only difference between this launch and the one from
                // the second label.
                intent.putExtra("come_from", "first_language")
                startActivity(intent)
            }
        })



        tvSecondLanguagee?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent: Intent =
                    Intent(
                        this@AllDictonaryActivity,
                        LanguageListActivity::class.java
                    )
                intent.putExtra("come_from", "second_language")
                startActivity(intent)

            }

        })
        //Switch language
        val ivSwitch = findViewById<ImageView>(R.id.swap_language)!!
        // While the swap settles, the progress bar shows and the switch icon is made invisible for
        // 1.5 s, so it cannot be tapped again in that window.
        ivSwitch.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
                    progressBar.visibility = View.VISIBLE
                    val ivSwitch = findViewById<ImageView>(R.id.swap_language)!!
                    ivSwitch.visibility = View.INVISIBLE
                    // Putting the last translation into the input fires afterTextChanged, so the
                    // reversed direction translates it back. Because sourceText is updated with
                    // postValue, its new value is delivered after this handler finishes, by which
                    // point sourceLang and targetLang below are already set.
                    edtInputTextt?.setText(mTargetTextTemp)
                    // Example: first position 3, second position 7. With isChange 1, the source
                    // becomes availableLanguages[7], the target becomes availableLanguages[3] and
                    // isChange turns 2; the next tap restores 3 to 7. When no position is stored,
                    // the default 0 is used.
                    if (isChange == 1) {
                        viewModel!!.sourceLang.value =
                            viewModel!!.availableLanguages[SharedPrefHelper.instance.get(
                                "second_selected_language_position",
                                0
                            ) as Int]
                        viewModel!!.targetLang.value =
                            viewModel!!.availableLanguages[SharedPrefHelper.instance.get(
                                "first_selected_language_position",
                                0
                            ) as Int]
                        isChange = 2
                    } else {
                        isChange = 1
                        viewModel!!.sourceLang.value =
                            viewModel!!.availableLanguages[SharedPrefHelper.instance.get(
                                "first_selected_language_position",
                                0
                            ) as Int]
                        viewModel!!.targetLang.value =
                            viewModel!!.availableLanguages[SharedPrefHelper.instance.get(
                                "second_selected_language_position",
                                0
                            ) as Int]
                    }
                    Log.e("viewModel1", viewModel!!.sourceLang.value.toString())
                    Log.e("viewModel2", viewModel!!.targetLang.value.toString())
                    // The label texts are exchanged directly, so they match the new direction
                    // without a preferences read; onResume rebuilds the same order from isChange.
                    val text = tvFirstLanguagee?.text.toString()
                    tvFirstLanguagee?.setText(
                        tvSecondLanguagee?.text.toString()
                    )
                    tvSecondLanguagee?.setText(
                        text
                    )
                    edtInputTextt?.setSelection(edtInputTextt?.text!!.length)

                    // Handler() binds to the current thread's Looper, the main thread here, so the
                    // posted runnable can touch views while the worker thread only waits 1500 ms.
                    // An interrupted sleep is ignored and the views are restored at once.
                    val handler = Handler()
                    Thread(object : Runnable {
                        override fun run() {
                            try {
                                Thread.sleep(1500L)
                            } catch (e: Exception) {
                            }
                            handler.post(object : Runnable {
                                override fun run() {
                                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
                                    progressBar.visibility = View.INVISIBLE
                                    val ivSwitch =
                                        findViewById<ImageView>(R.id.swap_language)!!
                                    ivSwitch.visibility = View.VISIBLE

                                }
                            })

                        }
                    }).start()
                } catch (e: Exception) {

                }
            }

        })

        edtInputTextt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {

            }

            // Every edit, including the setText made by a swap, shows the progress text and posts
            // the whole current text to sourceText.
            override fun afterTextChanged(s: Editable) {
                val tvTranslatedText = findViewById<TextView>(R.id.targetText)

                setProgressText(tvTranslatedText)
                viewModel!!.sourceText.postValue(s.toString())
            }

        })
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started. An error is set on the input field and leaves the shown result and
        // mTargetTextTemp unchanged; a result is shown and kept for the next swap.
        viewModel!!.translatedText.observe(
            this,
            object : Observer<TranslateViewModel.ResultOrError> {
                override fun onChanged(resultOrError: TranslateViewModel.ResultOrError) {
                    if (resultOrError.error != null) {
                        edtInputTextt?.error = resultOrError.error!!.localizedMessage
                    } else {
                        val tvTranslatedText = findViewById<TextView>(R.id.targetText)
                        tvTranslatedText.text = resultOrError.result
                        mTargetTextTemp = resultOrError.result.toString()
                    }
                }
            }
        )
        // The back arrow starts MainActivity and finishes this screen instead of returning to
        // whatever was below it.
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(
                    Intent(
                        this@AllDictonaryActivity,
                        MainActivity::class.java
                    )
                )
                finish()
            }

        })
    }

    /**
     * Refreshes the labels after returning from LanguageListActivity, in swapped order while
     * isChange is 2; "Select" is shown when nothing is stored.
     */
    override fun onResume() {
        super.onResume()
        tvFirstLanguagee?.setText(
            SharedPrefHelper.instance.get(if (isChange == 1) "first_selected_language" else "second_selected_language", "Select")
        )
        tvSecondLanguagee?.setText(
            SharedPrefHelper.instance.get(if (isChange == 1) "second_selected_language" else "first_selected_language", "Select")
        )
    }

    /**
     * Clears the static view references so they no longer point into this activity once it is
     * gone; viewModel and isChange stay set, so the swap direction carries over.
     */
    override fun onDestroy() {
        edtInputTextt = null
        tvFirstLanguagee = null
        tvSecondLanguagee = null
        super.onDestroy()
    }
}
