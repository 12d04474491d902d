// Stand-in for ML Kit text recognition (com.google.mlkit.vision.text: TextRecognition, TextRecognizer, Text;
// ML Kit is not served). The reading is done by Debian's tesseract (`tesseract <file> stdout`, package
// tesseract-ocr) on a worker thread; the task's listeners are called on the main thread.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.IOException
import java.util.concurrent.Executor

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}

class TextRecognizer internal constructor() {

    // The text tesseract reads, trimmed: "" for a picture without text. The image's file is removed after.
    fun process(image: InputImage): Task<Text> = Tasks.call(Executor { Thread(it).start() }) {
        try {
            val process = ProcessBuilder("tesseract", image.file.path, "stdout")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val out = process.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            if (process.waitFor() != 0) throw IOException("tesseract could not read the picture")
            Text(out.trim())
        } finally {
            image.file.delete()
        }
    }
}

class Text internal constructor(val text: String)
