package com.minovex.alltranskantoen.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.minovex.alltranskantoen.R

/**
 * A message dialog with up to two buttons. cancelable lets back close it; showNegative and
 * showPositive say which buttons are there. The buttons only report to the listener, which
 * decides what they do (and whether the dialog closes).
 */
class CommonDialog(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val positiveText: String,
    private val negativeText: String?,
    private val cancelable: Boolean,
    private val showNegative: Boolean,
    private val showPositive: Boolean
) : Dialog(activity) {

    interface OnButtonClick {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
    }

    private var listener: OnButtonClick? = null

    fun setListener(listener: OnButtonClick) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        setCancelable(cancelable)
        findViewById<TextView>(R.id.dialog_title).text = title
        findViewById<TextView>(R.id.dialog_message).text = message
        val positive = findViewById<TextView>(R.id.dialog_positive)
        positive.text = positiveText
        positive.visibility = if (showPositive) View.VISIBLE else View.GONE
        positive.setOnClickListener { listener?.onPositiveButtonClick() }
        val negative = findViewById<TextView>(R.id.dialog_negative)
        negative.text = negativeText
        negative.visibility = if (showNegative && negativeText != null) View.VISIBLE else View.GONE
        negative.setOnClickListener { listener?.onNegativeButtonClick() }
    }
}
