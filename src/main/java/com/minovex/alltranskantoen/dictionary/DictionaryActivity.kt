/*
 * Shows a searchable list of the entries returned by getEnglishForms and opens WordActivity for
 * the tapped one. onCreate wires the search view and the list click listener, then starts
 * MyAsyncTask. The task shows a progress dialog, loads the entries off the main thread and wraps
 * them in an ArrayAdapter. Back on the main thread, it attaches the adapter to the list and stores
 * the adapter's Filter in the filter field. Until then filter is null, so text typed during
 * loading narrows nothing.
 */
package com.minovex.alltranskantoen.dictionary

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Filter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.other.AppUtils
import com.google.android.gms.ads.AdView

class DictionaryActivity : AppCompatActivity(), SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    var list   : ListView? = null

    var dbHelper: DbHelper? = null
    /**
     * Replaced by the loaded entries in doInBackground; the adapter is built on this same list, so
     * it becomes the adapter's backing data.
     */
    var FormData= ArrayList<String>()
    var filter: Filter? = null
    private var loaddata: MyAsyncTask? = null
    var mAdView: AdView? = null
    var sharedpreferences: SharedPreferences? = null

    private fun loadAndDisplayBanner() {
    }

    private fun setupSearchView() {
        val searchView: SearchView? = findViewById(R.id.searchView)
        searchView!!.setOnQueryTextListener(this)
    }

    override fun onBackPressed() {
        startActivity(Intent(applicationContext, HomeActivity::class.java))
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        ) //add some animation while changing activity

      finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionary)

        AppUtils.backGroundColor(this)
        sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE)

        list   = findViewById<ListView>(R.id.listView)
        // white query text in the search field
        val sv = findViewById<SearchView>(R.id.searchView)
        val searchPlate = sv.findViewById<EditText>(R.id.search_src_text)
        searchPlate.setTextColor(Color.WHITE)
        setupSearchView()
        list!!.onItemClickListener = this
        // The task must start after list is found, since both doInBackground and onPostExecute
        // dereference list.
        loaddata = MyAsyncTask(this)
        loaddata!!.execute()

        findViewById<View>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(
                    applicationContext,
                    HomeActivity::class.java
                )
                startActivity(intent)
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                ) //add some animation while changing activity
                finish()
            }
        })
    }

    public override fun onDestroy() {
        // A dialog still showing goes with the screen, so onPostExecute finds it dismissed.
        loaddata!!.pd?.dismiss()
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
        // Reads the text from the adapter, not FormData, so with a filter active the position maps
        // to the visible row: after typing "ca", row 0 is the first matching entry, not
        // FormData[0].
        val getPos = parent.getItemAtPosition(position) as String
        val intent = Intent(applicationContext, WordActivity::class.java)
        intent.putExtra("getPos", getPos)
        startActivity(intent)
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        ) //add some animation while changing activity
        finish()
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * An empty query passes null, which makes ArrayAdapter's filter show every entry again.
     * Otherwise it keeps entries whose text, or any space-separated word in it, starts with the
     * query, ignoring case.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        if (TextUtils.isEmpty(newText)) {
            filter?.filter(null)
        } else {
            filter?.filter(newText)
        }
        return true
    }

    /**
     * Returning false leaves submission to SearchView's default handling; the list already follows
     * each keystroke.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    public override fun onResume() {
        super.onResume()
    }

    inner class MyAsyncTask(var context: Context) :
        AsyncTask<String?, Void?, Any?>() {
        var adapter: ArrayAdapter<String>? = null
        var pd: ProgressDialog? = null
        /**
         * Runs off the main thread: opens the database, copies the forms into FormData, closes it,
         * then builds the adapter over that list. The result is always null; the adapter field
         * carries the data instead.
         */
        override fun doInBackground(vararg strings: String?): Any? {

              dbHelper     = DbHelper(applicationContext)
              dbHelper!!.opendb()
              FormData = dbHelper!!.getEnglishForms()
             dbHelper!!.closedb()

            adapter = ArrayAdapter<String>(
                context,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                FormData
            )
            list!!.isTextFilterEnabled = true
            return null
        }

        override fun onPostExecute(o: Any?) {
            list!!.adapter = adapter
            filter = adapter!!.filter
            if (pd!!.isShowing) {
                pd!!.dismiss()
            }
        }

        /**
         * Runs on the main thread before doInBackground, so pd is already set when onPostExecute
         * dereferences it. The dialog is indeterminate and cancelable, and cancelling it finishes
         * the activity.
         */
        override fun onPreExecute() {
            pd = ProgressDialog.show(context, "Loading", "Wait", true, true)
            pd!!.setOnCancelListener { finish() }
        }

    }
}
