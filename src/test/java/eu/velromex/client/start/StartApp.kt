package eu.velromex.client.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import eu.velromex.client.testing.launchFromIcon
import eu.velromex.client.testing.launch
import eu.velromex.stubs.dispatch.Certificates
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The host's part of the start command (build/start.sh), not a test: surefire's default includes don't
 * match it, it runs with -Dtest=StartApp. With the dispatch stand-in already running as a process, it
 * starts the app as a tap on its icon does (Robolectric makes the manifest's application, then the
 * launcher activity), starts each activity the app opens on its own as Android would, and shows the
 * screen the app settles on: it prints the screen's texts and saves a PNG under start.out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    private val out = File(System.getProperty("start.out", "target/start"))

    @Test
    fun start() {
        // The app's MQTT client trusts the stand-in's certificate, as a device would trust the real one's.
        System.getProperty("start.dispatchDir")?.let { Certificates.`in`(File(it)).installAsDefaultTrustStore() }
        out.mkdirs()

        var activity: Activity = launchFromIcon<Activity>().get()
        while (true) {
            val next = nextStart(activity, Duration.ofSeconds(3)) ?: break
            activity = launch<Activity>(next).get()
        }

        val texts = StringBuilder()
        texts.append("First screen: ${activity.javaClass.name}\n")
        collectTexts(activity.window.decorView, texts)
        File(out, "first-screen.txt").writeText(texts.toString())
        print(texts)

        val png = File(out, "first-screen.png")
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
            screenshot(activity.window.decorView, png)
            println("Screenshot: ${png.absolutePath}")
        } else {
            png.delete()
            println("No screenshot: Robolectric's native graphics are off (no native library for this machine)")
        }
    }

    /** The intent of the next activity [from] starts within [wait], or null. */
    private fun nextStart(from: Activity, wait: Duration): android.content.Intent? {
        val end = System.nanoTime() + wait.toNanos()
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper()
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun collectTexts(view: View, into: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            val hint = view.hint?.toString().orEmpty()
            when {
                text.isNotBlank() -> into.append("  ").append(text.replace('\n', ' ')).append('\n')
                view is EditText && hint.isNotBlank() -> into.append("  [").append(hint).append("]\n")
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    private fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
