// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common), the picture handed to its recognizers
// (ML Kit is not served). fromFilePath copies the picture behind the uri into a temporary file of the app's,
// which the text recognizer stand-in hands to tesseract.
package com.google.mlkit.vision.common

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

class InputImage private constructor(internal val file: File) {

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val file = File.createTempFile("ocr", ".img", context.cacheDir)
            val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
            input.use { i -> file.outputStream().use { i.copyTo(it) } }
            return InputImage(file)
        }
    }
}
