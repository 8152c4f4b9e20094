package eu.velromex.library.utils

/**
 * Implemented by screens that handle Back themselves; the one declaration is the client's.
 */
typealias OnBackPressed = eu.velromex.client.utils.OnBackPressed
