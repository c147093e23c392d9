/*
 * The tours' screenshots (see AppTour).
 */
package tour

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import testing.AppDriver

/**
 * Runs the app a moment, draws its window and then [drawOver] (a dialog's own window), and writes
 * target/screenshots/[name].png.
 */
fun AppDriver.saveScreenshot(name: String, drawOver: Canvas.() -> Unit = {}) {
    idle(600)
    val bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    activity.window.decorView.draw(canvas)
    canvas.drawOver()
    val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screenshot: $file")
}
