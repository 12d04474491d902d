// Stand-in for ML Kit's TranslateRemoteModel (ML Kit is not served): the translation model of one language.
package com.google.mlkit.nl.translate

class TranslateRemoteModel private constructor(val language: String) {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
