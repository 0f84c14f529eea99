// Stand-in for ML Kit's InputImage, written from the app's one call: InputImage.fromFilePath(context,
// Uri.fromFile(file)). It only remembers which image file to read; the text stand-in hands that
// file to tesseract. Uris other than file: are refused, as nothing in the app passes one.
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
            val path = uri.path
            if (uri.scheme != "file" || path == null) throw IOException("Only file: uris are read here: $uri")
            return InputImage(File(path))
        }
    }
}
