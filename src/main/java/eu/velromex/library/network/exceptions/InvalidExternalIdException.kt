/*
 * Maps from "invalid_external_id"; one shared instance serves every occurrence.
 */
package eu.velromex.library.network.exceptions

object InvalidExternalIdException : GenericException()
