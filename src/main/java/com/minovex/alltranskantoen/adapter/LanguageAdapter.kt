/*
 * Shows each language as a row with its name, a download or delete icon, a selected marker and a
 * progress spinner. Download state comes from the language codes passed in at construction.
 * Selection state is read from SharedPrefHelper under two keys on every bind. Taps on the name,
 * download icon or delete icon all go to the one ItemClickListener with the row position and the
 * tapped view, so the caller tells the actions apart by that view.
 */
package com.minovex.alltranskantoen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.common.SharedPrefHelper
import com.minovex.alltranskantoen.viewmodel.TranslateViewModel

class LanguageAdapter(
    val context: Context,
    private val listData: List<TranslateViewModel.Language>,
    private val onItemClickListener: ItemClickListener,
    private var languageDownloadList: List<String>
) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvLanguageName: TextView = itemView.findViewById(R.id.tvLanguageName)
        val ivDownload: ImageView = itemView.findViewById(R.id.ivDownload)
        val ivSelected: ImageView = itemView.findViewById(R.id.ivSelected)
        val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
        val pb: ProgressBar = itemView.findViewById(R.id.pb)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // A language counts as downloaded when its code is in languageDownloadList. Exactly one of
        // the download and delete icons shows, and INVISIBLE keeps the hidden one's space in the
        // row.
        if (languageDownloadList.contains(listData[position].code)){
            viewHolder.ivDownload.visibility = View.INVISIBLE
            viewHolder.ivDelete.visibility = View.VISIBLE
        } else{
            viewHolder.ivDownload.visibility = View.VISIBLE
            viewHolder.ivDelete.visibility = View.INVISIBLE

        }

        // Up to two rows are marked, one per preference key. Both sides compare the language's
        // toString(), the same text shown as its name.
        if (SharedPrefHelper.instance.get("first_selected_language", "") == listData[position].toString() || SharedPrefHelper.instance.get("second_selected_language", "") == listData[position].toString()){
            viewHolder.ivSelected.visibility = View.VISIBLE
        } else{
            viewHolder.ivSelected.visibility = View.INVISIBLE
        }

        // A recycled row may still show another language's download spinner.
        viewHolder.pb.visibility = View.GONE
        viewHolder.tvLanguageName.text = listData[position].toString()
        viewHolder.tvLanguageName.setOnClickListener {
            // The position passed is the one captured when this row was last bound.
            onItemClickListener.onItemClick(position, viewHolder.tvLanguageName)
        }
        viewHolder.ivDownload.setOnClickListener {
            onItemClickListener.onItemClick(position, viewHolder.ivDownload)
            // The spinner is shown only here; each bind hides it again.
            viewHolder.pb.visibility = View.VISIBLE
        }
        viewHolder.ivDelete.setOnClickListener {
            onItemClickListener.onItemClick(position, viewHolder.ivDelete)
        }
        // The tag lets code holding only the row view read the position it was bound to.
        viewHolder.itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The RecyclerView attaches the row itself, so attachToRoot is false; the parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_language, parent, false)
        return ViewHolder(view)
    }
}
