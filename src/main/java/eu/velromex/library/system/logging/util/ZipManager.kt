package eu.velromex.library.system.logging.util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipManager {

    /**
     * Writes the files at [files] into a new zip archive at [zipFileName], each entry named after
     * its file. An existing archive is replaced; a missing file is skipped.
     */
    fun zip(files: Array<String>, zipFileName: String) {
        ZipOutputStream(FileOutputStream(zipFileName).buffered()).use { out ->
            files.map { File(it) }.filter { it.isFile }.forEach { file ->
                out.putNextEntry(ZipEntry(file.name).apply { time = file.lastModified() })
                file.inputStream().buffered().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
