package eu.velromex.library.widget.map.skobbler

import android.content.res.AssetManager
import java.io.File
import java.io.IOException

/**
 * Copies the map resources bundled in the app's assets into the map SDK's folder.
 */
object MapDemoUtils {

    /**
     * Copies every file under the asset folder [assetFolder], sub-folders included, into
     * [destinationFolder], replacing files already there.
     */
    @Throws(IOException::class)
    fun copyAssetsToFolder(assetManager: AssetManager, assetFolder: String, destinationFolder: String) {
        val names = assetManager.list(assetFolder).orEmpty()
        File(destinationFolder).mkdirs()
        for (name in names) {
            val assetPath = "$assetFolder/$name"
            val target = File(destinationFolder, name)
            // An asset folder lists its children; a file lists none.
            if (assetManager.list(assetPath).isNullOrEmpty()) {
                copyStream(assetManager, assetPath, target)
            } else {
                copyAssetsToFolder(assetManager, assetPath, target.path)
            }
        }
    }

    /**
     * Copies the asset [assetFolder]/[fileName] into [destinationFolder].
     */
    @Throws(IOException::class)
    fun copyAsset(assetManager: AssetManager, assetFolder: String, destinationFolder: String, fileName: String) {
        File(destinationFolder).mkdirs()
        copyStream(assetManager, "$assetFolder/$fileName", File(destinationFolder, fileName))
    }

    private fun copyStream(assetManager: AssetManager, assetPath: String, target: File) {
        assetManager.open(assetPath).use { input -> target.outputStream().use { input.copyTo(it) } }
    }
}
