/*
 * Defines the contract for uploading app files: each FileType pairs a storage bucket with a path
 * prefix, and uploadFile yields a Single holding the resulting location string.
 */
package eu.velromex.library.system.cloudstorage

import android.net.Uri

import io.reactivex.Single

interface CloudStorageService {
    /**
     * Several types share one bucket and differ only in path, and DriverDocument's path is empty.
     */
    enum class FileType(val bucket: String, val path: String) {
        DriverDocument("driver-documents", ""),
        DriverProfilePicture("profile-pictures", "eu.velromex.driver"),
        ClientProfilePicture("profile-pictures", "eu.velromex.client"),

        DriverLog("logs", "mobile_apps/eu.velromex.driver"),
        EquinoxLog("logs", "mobile_apps/com.romlogic.homeapp"),
        ClientLog("logs", "mobile_apps/eu.velromex.client"),
        HotelLog("logs", "mobile_apps/eu.velromex.hotel")
    }

    fun uploadFile(fileUri: Uri?, fileType: FileType, serverFileName: String? = null): Single<String>
}
