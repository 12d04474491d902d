/*
 * Runs on-device ML Kit translation. The screen sets three LiveData inputs, and a MediatorLiveData
 * watching all three runs a fresh translation whenever any of them changes. It posts either the
 * translated text or the exception. The mediator only forwards source changes while something
 * observes translatedText, so the screen must observe it for any translation to run. Separately it
 * lists the downloaded language models by code, refreshing that list after each download or
 * deletion succeeds.
 */
package com.minovex.alltranskantoen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import java.util.Locale

/**
 * On-device translation: the languages picked, the text typed and its translation, and which
 * language models are downloaded.
 */
class TranslateViewModel : ViewModel() {
    private val modelManager = RemoteModelManager.getInstance()

    val availableLanguages: List<Language> = TranslateLanguage.getAllLanguages().map { Language(it) }
    val sourceLang = MutableLiveData<Language>()
    val targetLang = MutableLiveData<Language>()
    val sourceText = MutableLiveData<String>()
    private val translation = MediatorLiveData<ResultOrError>()
    val translatedText: LiveData<ResultOrError> = translation
    private val models = MutableLiveData<List<String>>()
    val availableModels: LiveData<List<String>> = models

    init {
        // Any change of the text or of either language translates again.
        val retranslate = Observer<Any> { translate() }
        translation.addSource(sourceText, retranslate)
        translation.addSource(sourceLang, retranslate)
        translation.addSource(targetLang, retranslate)
        // Fills availableModels once at creation; after that the list refreshes only from the
        // download and delete callbacks.
        fetchDownloadedModels()
    }

    // Nothing to translate until both languages are picked and some text typed.
    private fun translate() {
        val text = sourceText.value
        val source = sourceLang.value
        val target = targetLang.value
        // An empty result, not an error, clears the shown translation, e.g. when the text is
        // deleted back to "".
        if (source == null || target == null || text.isNullOrEmpty()) {
            translation.value = ResultOrError("", null)
            return
        }
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(source.code)
            .setTargetLanguage(target.code)
            .build()
        // Builds a client for each call; the Task listeners run on the main thread by default, so
        // setting value directly is allowed.
        Translation.getClient(options).translate(text)
            .addOnSuccessListener { translation.value = ResultOrError(it, null) }
            .addOnFailureListener { translation.value = ResultOrError(null, it) }
    }

    private fun fetchDownloadedModels() {
        // Codes are sorted alphabetically, e.g. ["de", "en", "fr"]; a failed lookup leaves the
        // previous list in place.
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { downloaded -> models.value = downloaded.map { it.language }.sorted() }
    }

    fun downloadLanguage(language: Language) {
        // Default DownloadConditions place no restriction on network type or charging; the model
        // list refreshes only on success.
        modelManager.download(model(language), DownloadConditions.Builder().build())
            .addOnSuccessListener { fetchDownloadedModels() }
    }

    fun deleteLanguage(language: Language) {
        modelManager.deleteDownloadedModel(model(language))
            .addOnSuccessListener { fetchDownloadedModels() }
    }

    private fun model(language: Language) = TranslateRemoteModel.Builder(language.code).build()

    class ResultOrError(var result: String?, var error: Exception?)

    // A language by its code; it shows (and is stored) by its display name.
    class Language(val code: String) {
        // Worked out on every read in the default locale, e.g. "fr" reads "French" in an English
        // locale; toString returns it, so adapters such as a spinner show names.
        val displayName: String
            get() = Locale(code).displayName

        override fun toString(): String = displayName
    }
}
