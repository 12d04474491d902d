// Stand-in for ML Kit's Translation and Translator (ML Kit is not served): a translator needs both languages'
// models downloaded (see the RemoteModelManager stand-in), else it fails; it translates by the stand-ins'
// small word table (stubs.WordTable), unknown words kept.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.RemoteModelManager
import stubs.WordTable

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions) = Translator(options)
}

class Translator internal constructor(private val options: TranslatorOptions) {
    fun translate(text: String): Task<String> {
        val downloaded = RemoteModelManager.getInstance().downloaded()
        for (language in listOf(options.sourceLanguage, options.targetLanguage)) {
            if (language !in downloaded) return Tasks.forException(Exception("The $language translation model is not downloaded"))
        }
        return Tasks.forResult(WordTable.translate(text, options.sourceLanguage, options.targetLanguage))
    }
}
