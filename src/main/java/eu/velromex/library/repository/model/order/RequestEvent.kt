/*
 * Each constant holds the lowercase string used for that request event.
 */
package eu.velromex.library.repository.model.order

enum class RequestEvent(val value: String) {
    Seen("seen"),
    Bid("bid"),
    Confirmed("confirmed"),
    Payment("payment"),
}
