package com.minovex.alltranskantoen.magic

import android.content.Context
import android.view.View

class Utils private constructor() {

    // Remembers that the intro (start screen) was passed, in the "appinfo" preferences.
    fun setIsIntroShow(context: Context, isShow: Boolean) {
        context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit()
            .putBoolean("isIntroShow", isShow).apply()
    }

    // A short pop: the view grows a little and settles back.
    fun animationPopUp(view: View) {
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }.start()
    }

    companion object {
        private val instance = Utils()

        fun getInstance() = instance
    }
}
