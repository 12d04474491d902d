/*
 * Shorthands that set a view's visibility to gone, invisible or visible.
 */
package com.minovex.alltranskantoen.other

import android.view.View

fun View.beGone() {
    visibility = View.GONE
}

fun View.beInvisible() {
    visibility = View.INVISIBLE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}
