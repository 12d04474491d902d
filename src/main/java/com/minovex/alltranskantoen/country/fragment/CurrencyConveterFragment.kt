/*
 * Converts an amount typed by the user from one currency to another with CurrencyConverter and
 * shows the formatted result. onCreateView inflates the layout and hands the root to init. init
 * fills both spinners from one adapter, preselects spinner1 from a currency code in the host
 * activity's intent, and wires the listeners. The two spinner listeners store positions in two
 * shared fields, which the swap image reads to exchange the selections before it converts. Both
 * convert paths finish in an asynchronous callback that writes to tvConvertedAmount or only logs
 * the error.
 */
package com.minovex.alltranskantoen.country.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.country.adapter.CountryNameAdapter

import vas.com.currencyconverter.CurrencyConverter

class CurrencyConveterFragment : Fragment() {

    /**
     * Stays 0 until spinner1's listener reports a selection; the swap handler moves spinner2 to
     * this position.
     */
    var spOneselectedItem = 0
    /**
     * Counterpart for spinner2; the swap handler moves spinner1 to this position.
     */
    var spTwoselectedItem = 0

    /**
     * Needs the fragment attached to an activity, because activity!! throws otherwise;
     * currencyList!! also throws if the converter returns no list.
     */
    private fun init(view: View) {

        // This is null when there is no activity or no such extra; then no row matches and
        // spinner1 keeps its default position.
        val currencyCode = activity?.intent?.getStringExtra(CountryNameAdapter.CustomViewHolder.currency_code)
        val currencyList = CurrencyConverter.getCurrencyList()
        // Both spinners share this adapter, so a position means the same currency in each, which
        // lets the swap exchange plain indices.
        val adapter = ArrayAdapter(activity!!, R.layout.row_spinner, currencyList!!)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        view.findViewById<Spinner>(R.id.spinner1).setAdapter(adapter)
        // The loop does not break, so if two rows carry the same code the later one wins, e.g.
        // matches at 3 and 7 leave spinner1 on 7.
        for (i in currencyList.indices) {
            if (currencyList.get(i).currencyCode == currencyCode) {
                view.findViewById<Spinner>(R.id.spinner1).setSelection(i)
            }
        }
        view.findViewById<Spinner>(R.id.spinner2).setAdapter(adapter)

        view.findViewById<Button>(R.id.btnConvert)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clicked: View?) {
                    if (view.findViewById<EditText>(R.id.edtAmount).text.toString().toDoubleOrNull() != null) {
                        CurrencyConverter.calculate(
                            view.findViewById<EditText>(R.id.edtAmount).text.toString()
                                .toDouble(),
                            view.findViewById<Spinner>(R.id.spinner1).selectedItem.toString(),
                            view.findViewById<Spinner>(R.id.spinner2).selectedItem.toString(),
                            object : CurrencyConverter.Callback {
                                // When e is null, value!! requires the converter to deliver a
                                // non-null value.
                                override fun onValueCalculated(value: Double?, e: Exception?) {
                                    if (e != null) {
                                        // Failures are only logged, so the result view keeps its
                                        // previous text and the user sees no message.
                                        Log.e("-->", "excepion->" + e?.message)
                                    } else {
                                        // Reads the target code from the inflated root when the
                                        // result arrives, so the amount is formatted in whatever
                                        // currency spinner2 shows at that moment.
                                        val selectedCurrencyCode =
                                            view.findViewById<Spinner>(R.id.spinner2).selectedItem.toString()

                                        view.findViewById<TextView>(R.id.tvConvertedAmount).setText(CurrencyConverter.formatCurrencyValue(selectedCurrencyCode, value!!) );

                                    }
                                }
                            })
                    } else {
                        Toast.makeText(
                            activity,
                            "Please enter amount",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            })

        // Swap the two selected currencies, then convert again
        view.findViewById<ImageView>(R.id.ivConvert)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clicked: View?) {
                    // Validation runs before the swap, so an invalid amount leaves both spinners
                    // unchanged.
                    if (view.findViewById<EditText>(R.id.edtAmount).text.toString().toDoubleOrNull() != null) {

                        // Example: with spinner1 last at 5 and spinner2 at 12, spinner1 becomes 12
                        // and spinner2 becomes 5, and the calculate call below reads the swapped
                        // selections.
                        view.findViewById<Spinner>(R.id.spinner1).setSelection(spTwoselectedItem)
                        view.findViewById<Spinner>(R.id.spinner2).setSelection(spOneselectedItem)

                        CurrencyConverter.calculate(
                            view.findViewById<EditText>(R.id.edtAmount).text.toString()
                                .toDouble(),
                            view.findViewById<Spinner>(R.id.spinner1).selectedItem.toString(),
                            view.findViewById<Spinner>(R.id.spinner2).selectedItem.toString(),
                            object : CurrencyConverter.Callback {
                                override fun onValueCalculated(value: Double?, e: Exception?) {
                                    if (e != null) {
                                        Log.e("-->", "excepion->" + e?.message)
                                    } else {
                                        // The result is formatted in spinner2's currency, the same
                                        // as for the convert button.
                                        val selectedCurrencyCode =
                                            view.findViewById<Spinner>(R.id.spinner2).selectedItem.toString()
                                        view.findViewById<TextView>(R.id.tvConvertedAmount).text =
                                            CurrencyConverter.formatCurrencyValue(selectedCurrencyCode,
                                                value!!)
                                    }
                                }
                            })
                    } else {
                        Toast.makeText(
                            activity,
                            "Please enter amount",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            })

        view.findViewById<Spinner>(R.id.spinner1)
            .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Only the position is recorded; changing the selection never starts a
                    // conversion.
                    spOneselectedItem = position
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            })


        view.findViewById<Spinner>(R.id.spinner2)
            .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Recorded for the swap handler; like spinner1, this starts no conversion.
                    spTwoselectedItem = position
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, since the fragment's container attaches the returned
        // view; init finds every control within this root.
        val rootView = inflater.inflate(R.layout.fragment_currency_conveter, container, false)
        init(rootView)
        return rootView
    }

    companion object {

        /**
         * Creates the fragment with no arguments; the preselected currency comes from the
         * activity's intent.
         */
        fun newInstance(): CurrencyConveterFragment {
            return CurrencyConveterFragment();
        }
    }


}
