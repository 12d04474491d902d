/*
 * Shows the details of one country picked earlier. It reads the country name from the host
 * activity's intent, requests that country by name over Retrofit with RxJava, and fills a
 * RecyclerView with the returned list. onCreateView inflates the layout and calls init, which
 * builds the client and starts the request. The response is handled on the main thread, where the
 * progress bar is hidden and the adapter is installed. The subscription is kept in a field so
 * onDestroyView can dispose it before the view is gone.
 */
package com.minovex.alltranskantoen.country.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.country.Country
import com.minovex.alltranskantoen.country.INetworkAPI_detail
import com.minovex.alltranskantoen.country.adapter.CountryNameAdapter
import com.minovex.alltranskantoen.country.adapter.DetailViewAdaptor
import com.minovex.alltranskantoen.country.adapter.TabsPagerAdapter
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CountryDetailFragment : Fragment() {

    internal lateinit var adapter: TabsPagerAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Holds the running request so onDestroyView can cancel it; it stays null until init
     * subscribes.
     */
    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    private fun init(view: View) {
        // Null when the fragment has no activity or the intent lacks this extra; the extra key is
        // the constant shared with CountryNameAdapter.CustomViewHolder.
        val name = activity?.intent?.getStringExtra(CountryNameAdapter.CustomViewHolder.country_name)
        val api_detail: INetworkAPI_detail = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("alltrans.countries_url", "https://restcountries.eu/rest/v2/") + "name/")
            .build()
            .create(INetworkAPI_detail::class.java)

            // The !! makes a present name a precondition: a missing extra throws here, before any
            // request is sent.
            disposable = api_detail.getAllCountryByName(name!!,"true")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<Country>> {
                override fun accept(list: List<Country>) {
                    // The progress bar stays visible until a response or an error arrives.
                    view.findViewById<ProgressBar>(R.id.mProgressBar).visibility = View.GONE

                    // A new manager is stored in the field on each response. Inside apply the
                    // unqualified name means the RecyclerView's own property, so the qualified
                    // this reads the fragment's field.
                    layoutManager = LinearLayoutManager(activity)
                    view.findViewById<RecyclerView>(R.id.detail_view).apply {
                        layoutManager = this@CountryDetailFragment.layoutManager
                        // The adapter gets the whole response list plus the name that was
                        // requested.
                        adapter = DetailViewAdaptor(activity!!,list,name)
                    }

                }
            }, Consumer<Throwable> { view.findViewById<ProgressBar>(R.id.mProgressBar).visibility = View.GONE })
    }

    override fun onDestroyView() {
        // This disposes before super so neither callback runs after teardown, since both write to
        // the captured view.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view =  inflater.inflate(R.layout.fragment_country_detail, container, false)
        init(view)
        return view
    }
    companion object {
        /**
         * Takes no arguments because the country name is read from the activity intent, not from
         * fragment arguments.
         */
        fun newInstance(): CountryDetailFragment {
            return CountryDetailFragment()
        }
    }
}
