/*
 * GenericException singleton without fields, shared by every throw site.
 */
package eu.velromex.library.network.exceptions

object UnknownException : GenericException()
