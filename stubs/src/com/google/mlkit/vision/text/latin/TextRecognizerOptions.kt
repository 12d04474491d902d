// Stand-in for ML Kit's Latin-script text recognizer options (com.google.mlkit.vision.text.latin; ML Kit is
// not served). The recognizer stand-in reads with tesseract's default language whatever the options.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
