/*
 * Gives each document kind an integer code and a camel-case name.
 */
package eu.velromex.library.repository.model.account

enum class DocumentType(val type: Int) {
    PersonalId(0),
    DriverLicense(1),
    DriverCertification(2),
    DispatchLicense(3),
    TransportLicense(4),
    TaxiLicense(5),
    VehicleID(6),
    VehiclePhoto(7),
    VehicleInspection(8),
    VehicleInsurance(9);


    /**
     * toString returns these names instead of the constant names, so a string template with
     * VehicleID yields vehicleID.
     */
    override fun toString(): String {
        return when (this) {
            PersonalId -> "personalID"
            DriverLicense -> "driverLicense"
            DriverCertification -> "driverCertification"
            DispatchLicense -> "dispatchLicense"
            TransportLicense -> "transportLicense"
            TaxiLicense -> "taxiLicense"
            VehicleID -> "vehicleID"
            VehiclePhoto -> "vehiclePhoto"
            VehicleInspection -> "vehicleInspection"
            VehicleInsurance -> "vehicleInsurance"
        }
    }

    companion object {
        fun from(value: Int): DocumentType {
            // There is no fallback here: first throws NoSuchElementException when no code matches,
            // for example from(10).
            return values().first { it.type == value }
        }
    }
}
