/*
 * A fixed two-page adapter: position 0 gives CountryDetailFragment and its label, and any other
 * position gives the currency converter. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page is resumed.
 */
package com.minovex.alltranskantoen.country.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.country.fragment.CountryDetailFragment
import com.minovex.alltranskantoen.country.fragment.CurrencyConveterFragment

// The country's two tabs: its detail first, then the currency converter.
class TabsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getItem and getPageTitle treat every non-zero position as the second tab, so this count must
     * stay at 2.
     */
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) CountryDetailFragment.newInstance() else CurrencyConveterFragment.newInstance()

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.country_tab_detail else R.string.country_tab_currency)
}
