// Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam:glidetovectoryou, not served): loads an SVG
// address into an ImageView, handing the drawing on to AndroidSVG (com.caverock:androidsvg).
package com.github.twocoffeesoneteam.glidetovectoryou

import android.app.Activity
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.caverock.androidsvg.SVG
import java.net.URL

object GlideToVectorYou {

    // Fetches and parses the SVG on a background thread, then shows it on the main thread.
    @JvmStatic
    fun justLoadImage(activity: Activity, uri: Uri, imageView: ImageView) {
        Thread {
            try {
                val svg = URL(uri.toString()).openStream().use { SVG.getFromInputStream(it) }
                val drawable = PictureDrawable(svg.renderToPicture())
                activity.runOnUiThread {
                    // A PictureDrawable is drawn only in software.
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    imageView.setImageDrawable(drawable)
                }
            } catch (e: Exception) {
                Log.e("GlideToVectorYou", "cannot load $uri: $e")
            }
        }.start()
    }
}
