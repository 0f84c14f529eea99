// Stand-in for ML Kit's TextRecognizer, for hosts without its native libraries and Play services.
// process runs Debian's tesseract (`tesseract <file> stdout`, packages tesseract-ocr and
// tesseract-ocr-eng) on a background thread and completes the Task with its standard output. The
// task fails when tesseract cannot be started or exits with a non-zero code. Listeners added
// without an executor run on the main thread, as play-services-tasks does for every Task.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TextRecognizer internal constructor() : AutoCloseable {
    // One daemon worker per recognizer, so a recognizer that is never closed does not keep the
    // process alive.
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "tesseract").apply { isDaemon = true }
    }

    fun process(image: InputImage): Task<Text> = Tasks.call(worker) {
        val process = ProcessBuilder("tesseract", image.file.absolutePath, "stdout")
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        val output = process.inputStream.bufferedReader().use { it.readText() }
        val exitCode = process.waitFor()
        if (exitCode != 0) throw IOException("tesseract exited with code $exitCode")
        Text(output)
    }

    // Work already handed to the worker still finishes; nothing new is accepted.
    override fun close() {
        worker.shutdown()
    }
}
