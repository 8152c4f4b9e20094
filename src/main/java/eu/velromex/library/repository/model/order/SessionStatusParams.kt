package eu.velromex.library.repository.model.order

import java.io.Serializable

/**
 * The "params" object of a session status message.
 */
class SessionStatusParams : Serializable
