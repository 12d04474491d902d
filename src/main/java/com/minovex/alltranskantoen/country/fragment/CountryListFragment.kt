/*
 * Loads all countries once, shows their names in a RecyclerView, and filters them as the user
 * types into a search field. init builds the Retrofit client, starts the request and registers the
 * text watcher. On success the callback hides the progress bar, installs a CountryNameAdapter over
 * the response and copies each item into countries. On every edit the watcher rebuilds displayList
 * from countries and installs a fresh adapter, so typing before the response arrives filters an
 * empty list. The subscription is disposed in onDestroyView.
 */
package com.minovex.alltranskantoen.country.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.country.Country
import com.minovex.alltranskantoen.country.INetworkAPI
import com.minovex.alltranskantoen.country.adapter.CountryNameAdapter
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CountryListFragment : Fragment() {

    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * This is the master list the filter reads from. It is appended to on each successful load and
     * is never cleared or changed by filtering.
     */
    var countries: MutableList<Country> = mutableListOf()
    /**
     * It is cleared and refilled on every keystroke; after the first edit, the adapter on screen
     * is built over this list.
     */
    var displayList: MutableList<Country> = mutableListOf()
    private var disposable: Disposable? = null

    private fun init(view : View) {
        val editText = view.findViewById<EditText>(R.id.et_input)
        // Apart from the path appended for the detail screen, this is the same client setup as
        // CountryDetailFragment: Gson conversion, RxJava2 call adapter, and a base URL that can be
        // overridden by a system property.
        val api = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("alltrans.countries_url", "https://restcountries.eu/rest/v2/"))
            .build()
            .create(INetworkAPI::class.java)

                // Results are observed on the main thread. The request itself runs on the shared
                // io scheduler.
                disposable = api.getAllPosts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                    .subscribe(object : Consumer<List<Country>> {
                        override fun accept(list: List<Country>) {
                            // requireView and requireContext throw IllegalStateException once the
                            // fragment has no view or context. The empty catch drops such a late
                            // response.
                            try {
                                requireView().findViewById<ProgressBar>(R.id.mProgressBar).visibility = View.GONE

                                layoutManager = LinearLayoutManager(requireContext())
                                requireView().findViewById<RecyclerView>(R.id.rv__list_name).apply {
                                    layoutManager = this@CountryListFragment.layoutManager
                                    adapter = CountryNameAdapter(requireContext(),list)
                                }
                                // This copy runs after the adapter is set, so an exception above
                                // skips it and countries keeps its earlier contents.
                                for (item  in list) {
                                    countries.add(item)
                                }
                            }catch (e:Exception) {}
                        }

                    }, Consumer<Throwable> { view.findViewById<ProgressBar>(R.id.mProgressBar).visibility = View.GONE })

        editText.addTextChangedListener(object : TextWatcher {
            // This fires after every edit, and s holds the whole current text, not just the
            // changed part.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                displayList.clear()
                // Case-insensitive name filter; empty input shows every country
                if (s.toString().isNotEmpty()) {

                    // Locale.ROOT makes the result independent of the device language; for
                    // example, "I" lowercases to "i" even under Turkish rules.
                    var query = s.toString().lowercase(Locale.ROOT)
                    for (country in countries) {
                        var name = country.name.lowercase(Locale.ROOT)
                        // This is a substring match anywhere in the name: the query "an" keeps
                        // "Japan" and "Afghanistan" alike.
                        if (name.contains(query)) {
                            Log.d("TAG", country.name)
                            displayList.add(country)
                        }
                    }
                }else {
                    // With an empty field the display list becomes a full copy of countries in the
                    // original order.
                    displayList.addAll(countries)
                }
                    requireView().findViewById<RecyclerView>(R.id.rv__list_name).apply {
                        // A new adapter over displayList replaces the old one on every change;
                        // displayList is then cleared and refilled in place on the next edit.
                        adapter = CountryNameAdapter(requireContext(),displayList)
                        adapter?.notifyDataSetChanged()
                    }
            }
            // Only onTextChanged drives filtering; these two exist because TextWatcher requires
            // them.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_country_list, container, false)
        init(view)
        return view
    }

    override fun onDestroyView() {
        // This is disposed before super, so the callbacks stop before the view they touch is
        // released.
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * The fragment needs no arguments; everything it shows comes from the network response.
         */
        fun newInstance(): CountryListFragment {
            return CountryListFragment()
        }
    }
}
