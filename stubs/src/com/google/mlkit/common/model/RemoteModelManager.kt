// Stand-in for ML Kit's RemoteModelManager (ML Kit is not served), for translation models only: a download
// records the model's language as downloaded in the app's shared preferences, a delete removes it, and the
// downloaded models are read back from there.
package com.google.mlkit.common.model

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateRemoteModel

class RemoteModelManager private constructor() {

    fun download(model: TranslateRemoteModel, conditions: DownloadConditions): Task<Void?> {
        save(downloaded() + model.language)
        return Tasks.forResult(null)
    }

    fun deleteDownloadedModel(model: TranslateRemoteModel): Task<Void?> {
        save(downloaded() - model.language)
        return Tasks.forResult(null)
    }

    fun getDownloadedModels(type: Class<TranslateRemoteModel>): Task<Set<TranslateRemoteModel>> =
        Tasks.forResult(downloaded().map { TranslateRemoteModel.Builder(it).build() }.toSet())

    internal fun downloaded(): Set<String> = prefs().getStringSet(KEY, emptySet())!!.toSet()

    private fun save(languages: Set<String>) = prefs().edit().putStringSet(KEY, languages).commit()

    // ML Kit finds the application by itself; so does this stand-in.
    private fun prefs(): SharedPreferences {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        return app.getSharedPreferences("mlkit_translate_models", Context.MODE_PRIVATE)
    }

    companion object {
        private const val KEY = "downloaded"
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
