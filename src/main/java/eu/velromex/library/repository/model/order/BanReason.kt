/*
 * Maps ban reason codes to enum values and back through their string values.
 */
package eu.velromex.library.repository.model.order

enum class BanReason(var value: String) {
	SessionDurationIncomplete("session_duration_incomplete"),
	MaxPauseDurationExceeded("max_pause_duration_exceeded"),
	MaxCancellationsExceeded("max_cancellations_exceeded"),
	NoReason("no_reason"),
	Other(""),
	None("");

	/**
	 * Returns the code, so MaxCancellationsExceeded prints "max_cancellations_exceeded".
	 */
	override fun toString(): String {
		return value
	}

	companion object {
		/**
		 * Find the corresponding enum from a string
		 */
		fun fromString(string: String?): BanReason {
			// Null input gives None, and a string that matches no code, such as "late", falls back
			// to Other.
			if (string != null) {
				var reason =
					values().firstOrNull { reason -> reason.value == string }
				if (reason == null) {
					reason = BanReason.Other
				}
				return reason
			}
			return None
		}
	}
}
