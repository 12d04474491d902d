package com.minovex.alltranskantoen.country.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.country.Country
import com.minovex.alltranskantoen.country.CountryMainActivity

// One row per country name; tapping it opens that country's detail and currency tabs.
class CountryNameAdapter(val context: Context, private val list: List<Country>) :
    RecyclerView.Adapter<CountryNameAdapter.CustomViewHolder>() {

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCountryName: TextView = view.findViewById(R.id.tvCountryName)

        companion object {
            // Intent extra keys read by the detail and currency fragments from their host activity.
            const val country_name = "country_name"
            const val currency_code = "currency_code"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_country_name, parent, false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val country = list[position]
        holder.tvCountryName.text = country.name
        holder.itemView.setOnClickListener {
            val intent = Intent(context, CountryMainActivity::class.java)
            intent.putExtra(CustomViewHolder.country_name, country.name)
            // The converter preselects the country's first currency.
            intent.putExtra(CustomViewHolder.currency_code, country.currencies.firstOrNull()?.code)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = list.size
}
