/*
 * GenericException singleton with no data; every throw reuses it.
 */
package eu.velromex.library.network.exceptions

object WrongPasswordException : GenericException()
