/*
 * SMS step result: cities map to dispatch lists, vehicles to nested integer lists; every field is
 * nullable and the class is Serializable.
 */
package eu.velromex.library.repository.model.account

import java.io.Serializable

data class DriverSmsResponse(
  val code: Int? = null,
  val cities: Map<String, List<Dispatch>>? = null,
  val vehicles: Map<String, Map<String, List<Int>>>? = null,
  val pubKey: String? = null,
  val userId: Long? = null,
  val status: DriverStatus? = null,
  val reason: String? = null
) : Serializable
