@file:JvmName("UploadDocumentKt")

package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.registration.UploadDocumentDto
import eu.velromex.library.storage.dao.DriverAccountDao

/**
 * The receiver is the address of the uploaded file; the driver is named by the stored account.
 */
fun String.toUploadDocumentDto(driverAccountDao: DriverAccountDao, documentType: String): UploadDocumentDto = UploadDocumentDto(
    type = documentType,
    phone = driverAccountDao.phone,
    email = driverAccountDao.email,
    payload = this,
    userId = driverAccountDao.userId
)
