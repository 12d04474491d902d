/*
 * One activity, two modes, chosen by whether the country_name extra is present. Without it,
 * country_container hosts CountryListFragment. With it, the name becomes the title and a two-tab
 * pager replaces the container. Tapping a country row starts another instance of this activity,
 * and the back arrow only finishes the current one.
 */
package com.minovex.alltranskantoen.country

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.country.adapter.CountryNameAdapter
import com.minovex.alltranskantoen.country.adapter.TabsPagerAdapter
import com.minovex.alltranskantoen.country.fragment.CountryListFragment
import com.minovex.alltranskantoen.other.AppUtils

class CountryMainActivity : AppCompatActivity() {

    /**
     * Started plainly it lists the countries; started from a tapped country (with its name and
     * currency code as extras) it shows that country's detail and currency tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_main)

        AppUtils.backGroundColor(this)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        val name = intent.getStringExtra(CountryNameAdapter.CustomViewHolder.country_name)
        if (name == null) {
            // Skipped after recreation, since the fragment manager restores the list fragment
            // itself and a second replace would add it again.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.country_container, CountryListFragment.newInstance())
                    .commit()
            }
        } else {
            findViewById<TextView>(R.id.tvTitle).text = name
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            viewPager.adapter = TabsPagerAdapter(this, supportFragmentManager)
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            // The tab labels come from TabsPagerAdapter.getPageTitle.
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
            // Hidden so that only the pager and its tabs show in this mode.
            findViewById<View>(R.id.country_container).visibility = View.GONE
        }
    }
}
