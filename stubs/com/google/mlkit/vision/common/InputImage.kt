package com.google.mlkit.vision.common
import android.content.Context
import android.net.Uri
class InputImage private constructor(val uri: Uri) { companion object { @JvmStatic fun fromFilePath(context: Context, uri: Uri) = InputImage(uri) } }
