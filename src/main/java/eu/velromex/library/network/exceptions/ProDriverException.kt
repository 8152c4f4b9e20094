package eu.velromex.library.network.exceptions

/**
 * A login failure of a pro driver (one with an externalId). cause is the server error behind it,
 * or null when the failure was not a GenericException.
 */
class ProDriverException(
    override val cause: GenericException?
) : GenericException()
