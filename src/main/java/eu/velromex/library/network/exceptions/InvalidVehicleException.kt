/*
 * Shared singleton matched from the "invalid_vehicle" error string.
 */
package eu.velromex.library.network.exceptions

object InvalidVehicleException : GenericException()
