package eu.velromex.library.utils

/**
 * Guards click handlers against double taps; the one implementation is the client's.
 */
typealias ClickHelper = eu.velromex.client.widget.ClickHelper
