package com.google.mlkit.vision.text
// Placeholder until the receipt stand-in is written.
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
class Text(val text: String)
class TextRecognizer { fun process(image: InputImage): Task<Text> = Tasks.forResult(Text("")); fun close() {} }
object TextRecognition { @JvmStatic fun getClient(options: TextRecognizerOptions) = TextRecognizer() }
