/*
 * On creation it starts MyAsyncTask, which shows a cancelable progress dialog, reads the entries
 * off the main thread and builds an ArrayAdapter over them. On the main thread it then attaches
 * that adapter to the list and saves its Filter, which is what onQueryTextChange drives. Before
 * that the filter field is null, so typed queries do nothing. Leaving by Back or ivBack starts
 * HomeActivity without a transition animation. Leaving by a tapped entry uses the fade animation.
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

/**
 * Lists the entries from getHindiForms, narrowed by the search view. Tapping an entry opens
 * HindiWordActivity with the entry text as "getPos".
 */
class HindiListActivity : AppCompatActivity() , SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    var list   : ListView? = null

    var dbHelper: DbHelper? = null
    /**
     * Holds the loaded entries after doInBackground; the adapter wraps this same list.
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

    /**
     * Starts HomeActivity explicitly and finishes, rather than returning through the back stack.
     */
    override fun onBackPressed() {
        startActivity(Intent(applicationContext, HomeActivity::class.java))
       finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hindi_list)

        AppUtils.backGroundColor(this)
        sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE)

        list   = findViewById<ListView>(R.id.listView)
        // white query text in the search field
        val sv: SearchView = findViewById<SearchView>(R.id.searchView)
        val searchPlate =
            sv.findViewById<EditText>(R.id.search_src_text)
        searchPlate.setTextColor(Color.WHITE)
        setupSearchView()
        list!!.onItemClickListener = this
        // Created only after list is assigned, because the task's background and post-execute
        // steps both dereference list.
        loaddata = MyAsyncTask(this)
        loaddata!!.execute()

        findViewById<View>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(
                    applicationContext,
                    HomeActivity::class.java
                )
                startActivity(intent)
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
        // The adapter, not FormData, supplies the text, so a filtered position still yields the
        // entry the user sees.
        val getPos = parent.getItemAtPosition(position) as String
        val intent = Intent(applicationContext, HindiWordActivity::class.java)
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
     * An empty query passes null, which makes ArrayAdapter's filter restore the full list.
     * Otherwise entries are kept whose text, or any space-separated word in it, starts with the
     * query, ignoring case; "ka" keeps both "kal" and "aaj kal".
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
     * Returning false lets SearchView apply its default submit handling, since filtering already
     * happens per keystroke.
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
         * Background step: opens the database, replaces FormData with getHindiForms, closes it and
         * builds the adapter over FormData. It always returns null; the adapter field carries the
         * result to onPostExecute.
         */
        override fun doInBackground(vararg params: String?): Any? {

            dbHelper     = DbHelper(applicationContext)
            dbHelper!!.opendb()
            FormData = dbHelper!!.getHindiForms()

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

        /**
         * Main-thread step: from here on the list shows entries and search narrows them.
         */
        override fun onPostExecute(o: Any?) {
            list!!.adapter = adapter
            filter = adapter!!.filter
            if (pd!!.isShowing) {
                pd!!.dismiss()
            }
        }

        /**
         * Runs before doInBackground, so pd is non-null by onPostExecute. Cancelling the dialog
         * finishes the activity.
         */
        override fun onPreExecute() {
            pd = ProgressDialog.show(context, "Loading", "Wait", true, true)
            pd!!.setOnCancelListener { finish() }
        }

    }
}
