/*
 * Registration reply: status, device ids and user id, all defaulting null.
 */
package eu.velromex.library.repository.model.account

data class DriverRegisterResponse(
  var status: Int? = null,
  var deviceId: Long? = null,
  var deviceSerial: Long? = null,
  var userId: Long? = null,
)
