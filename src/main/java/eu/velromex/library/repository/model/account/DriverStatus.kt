/*
 * Driver account states keyed by a status code plus an optional error.
 */
package eu.velromex.library.repository.model.account

enum class DriverStatus (val status: Int, val error: String? = null) {
  Active(1),
  Inactive(0, "driver_inactive"),
  Rejected(0, "registration_rejected"),
  NewUser(0, "registration_started"),
  PendingApproval(0, "pending_approval");

  companion object {
    fun from(status: Int?, error: String?): DriverStatus? {
      // Both must match: (0, "pending_approval") gives PendingApproval, while (1, any non-null
      // error) gives null.
      return values().firstOrNull { it.status == status && it.error == error }
    }
  }
}
