/*
 * Returned for "existing_enrolment", which the server code spells with one l.
 */
package eu.velromex.library.network.exceptions

object ExistingEnrollmentException : GenericException()
