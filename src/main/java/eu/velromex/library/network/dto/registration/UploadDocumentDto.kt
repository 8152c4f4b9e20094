/*
 * Upload request whose fields are all nullable with null defaults; its constructor passes
 * "uploadDocumentFile" to BaseRequestDto.
 */
package eu.velromex.library.network.dto.registration

import eu.velromex.library.network.dto.BaseRequestDto

data class UploadDocumentDto(
    val type: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val payload: String? = null,
    val checksum: String? = null,
    val userId: Long? = null,
) : BaseRequestDto("uploadDocumentFile")
