/*
 * Singleton produced when the server reports "invalid_version" in its error field.
 */
package eu.velromex.library.network.exceptions

object InvalidVersionException : GenericException()
