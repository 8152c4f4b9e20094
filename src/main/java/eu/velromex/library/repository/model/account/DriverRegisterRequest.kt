/*
 * Carries a driver registration: SMS code, contact and login details, then dispatch, vehicle,
 * tariff and city, each defaulting null.
 */
package eu.velromex.library.repository.model.account

data class DriverRegisterRequest (
  var smsCode: Int? = null,
  var firstName: String? = null,
  var lastName: String? = null,
  var email: String? = null,
  var phone: String? = null,
  var password: String? = null,

  var dispatchName: String? = null,
  var vehicle: VehicleModel? = null,
  var tariff: String? = null,
  var city: String? = null,
)
