/*
 * Serializable latitude and longitude pair, compared by value as a data class.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class Coordinate (val lat: Double, val long: Double): Serializable
