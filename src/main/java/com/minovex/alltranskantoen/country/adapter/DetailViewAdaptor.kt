/*
 * A RecyclerView adapter that fills one country detail card for each Country in the supplied list.
 * onCreateViewHolder inflates the detail layout, and the ViewHolder looks up its views once.
 * onBindViewHolder then reads the Country at the bound position, turns its list fields into
 * newline-separated text and starts loading the flag image. The countryName given to the
 * constructor is shown as the name on every card. The context is used for inflation and, cast to
 * an Activity, for the image loader.
 */
package com.minovex.alltranskantoen.country.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.country.Country
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou

/**
 * The list and display name are mutable properties, and getItemCount reports CountryList.size, so
 * there is one card per list entry.
 */
class DetailViewAdaptor(

    var context: Context,
    var CountryList: List<Country>,
    var countryName: String,


    ) : RecyclerView.Adapter<DetailViewAdaptor.ViewHolder>() {

    /**
     * Holds every label of one card so that binding does not repeat the view lookups; each id is
     * looked up in the inflated detail_layout_new view.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var image: ImageView = view.findViewById(R.id.flagimageView)
        var nativeName: TextView = view.findViewById(R.id.tvContryName)
        var capital: TextView = view.findViewById(R.id.tvCapital)
        var region: TextView = view.findViewById(R.id.tvRegion)
        var subregion: TextView = view.findViewById(R.id.tvSubRegion)
        var timezones: TextView = view.findViewById(R.id.tvTimeZone)
        var currency: TextView = view.findViewById(R.id.tvCurrency)
        var callingCodes: TextView = view.findViewById(R.id.tvCallCode)
        var population: TextView = view.findViewById(R.id.tvPopulation)
        var area: TextView = view.findViewById(R.id.tvArea)
        var lat: TextView = view.findViewById(R.id.tvLat)
        var lng: TextView = view.findViewById(R.id.tvLong)
        var langName: TextView = view.findViewById(R.id.tvLanguage)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewAdaptor.ViewHolder {
        // Inflate the detail row layout
        val view =
            LayoutInflater.from(context).inflate(R.layout.detail_layout_new, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DetailViewAdaptor.ViewHolder, position: Int) {


        holder.capital.text = CountryList[position].capital
        holder.region.text = CountryList[position].region
        holder.subregion.text = CountryList[position].subregion
        holder.population.text = CountryList[position].population.toString()
        holder.area.text = CountryList[position].area.toString()


            // With one timezone the value is shown as it is, and with several each gets a bullet
            // line; trim removes the leading and trailing newlines, so two zones give exactly two
            // bullet lines.
            val timeZonesList = CountryList[position].timezones
            if (timeZonesList.isEmpty()) {
                holder.timezones.text = "Timezone Not Available".trim()
            } else {
                var timezonesStr = ""
                timezonesStr += "" + "\n"
                if (timeZonesList.size == 1) {
                    timezonesStr += timeZonesList[0]
                } else {
                    for (timezoneItem in timeZonesList) {
                        timezonesStr += "• $timezoneItem"
                        timezonesStr += "\n"
                    }
                }
                holder.timezones.text = timezonesStr.trim()
            }


            // Currencies use the same pattern, each shown as name(symbol), for example Euro(€);
            // this block has no not-available text, so an empty list leaves the field blank after
            // trim.
            val currenciesList = CountryList[position].currencies
            var currencyStr = ""
            currencyStr += "" + "\n"
            if (currenciesList.size == 1) {
                currencyStr += currenciesList[0].name + "(" + currenciesList[0].symbol + ")"
                currencyStr += "\n"
            } else {
                for (currencyItem in currenciesList) {
                    currencyStr += "• ${currencyItem.name}(${currencyItem.symbol})"
                    currencyStr += "\n"
                }
            }

             holder.currency.text = currencyStr.trim()

            // Each calling code gets a "+" prefix and its own line, so ["1","44"] gives "+1" and
            // "+44"; trim drops the final newline.
            val callingCodeslist = CountryList[position].callingCodes
            if (callingCodeslist.isEmpty()) {
                holder.callingCodes.text = " Calling Codes Not Available".trim()
            } else {
                var callingcodeStr = ""
                for (callingcodeitem in callingCodeslist) {
                    callingcodeStr += "+" + callingcodeitem + "\n"
                }
                holder.callingCodes.text = callingcodeStr.trim()
            }



            val latlngList = CountryList[position].latlng
            // Both branches assign lng before it is read below, so the lateinit local is always
            // set by then.
            lateinit var lng: String
            if (latlngList.isEmpty()) {
                holder.lat.text = "Not Available"
                lng = "Not Available"
            } else {
                // The first element is shown as latitude and the second as longitude.
                holder.lat.text = latlngList[0].toString()
                lng = latlngList[1].toString()
            }
            holder.lng.text = lng


            // A single language is shown as a plain name and several as bullet lines; trim removes
            // the trailing newline.
            val langlist = CountryList[position].languages
            var langStr = ""
            if (langlist.size == 1) {
                langStr += langlist[0].name
            } else {
                for (langItem in langlist) {
                    langStr += "• ${langItem.name}"
                    langStr += "\n"
                }
            }
            holder.langName.text = langStr.trim()

                // The same countryName is set on every card, whatever the position.
                holder.nativeName.text = countryName


            // Display flag into the holder image view by using context
            val flagUri: Uri = Uri.parse(CountryList[position].flag)
            // The flag string is parsed as a Uri and passed to GlideToVectorYou with the holder's
            // ImageView; the cast throws ClassCastException if the adapter was built with a
            // Context that is not an Activity.
            val imageView = holder.image
            GlideToVectorYou
                .justLoadImage(
                context as Activity,
                flagUri,
                imageView
            )
    }

    override fun getItemCount(): Int {
        return CountryList.size
    }
}
