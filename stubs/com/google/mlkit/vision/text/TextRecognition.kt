// Stand-in for ML Kit's TextRecognition entry point: each call gives a new tesseract-backed
// recognizer; the options are accepted and not read (see TextRecognizerOptions).
package com.google.mlkit.vision.text

import com.google.mlkit.vision.text.latin.TextRecognizerOptions

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}
