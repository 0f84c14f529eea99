// Stand-in for ML Kit's recognition result: the app reads only the whole recognised text.
package com.google.mlkit.vision.text

class Text(val text: String)
