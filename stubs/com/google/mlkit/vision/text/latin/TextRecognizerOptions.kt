// Stand-in for ML Kit's Latin-script recognizer options: the app only passes DEFAULT_OPTIONS, and
// tesseract's English model stands for the Latin recognizer, so the options carry nothing.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
