// Stand-in for ML Kit's TranslateLanguage (ML Kit is not served): the codes of the languages ML Kit translates.
package com.google.mlkit.nl.translate

object TranslateLanguage {
    @JvmStatic
    fun getAllLanguages(): List<String> = listOf(
        "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et", "fa", "fi",
        "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja", "ka", "kn", "ko", "lt",
        "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sq", "sv", "sw", "ta",
        "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"
    )
}
