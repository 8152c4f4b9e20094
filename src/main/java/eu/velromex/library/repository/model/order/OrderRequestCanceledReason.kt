/*
 * Reasons an order request was cancelled, each keyed by an integer code.
 */
package eu.velromex.library.repository.model.order

enum class OrderRequestCanceledReason(val value: Int) {
    NoReason(0),
    CanceledByDriver(1),
    CanceledByClient(2),
    RequestTimeout(3),
    AcceptTimeout(4),
    SystemError(5),
    ClientNotShow(6),
    PaymentFailed(7),
    CancelByAdmin(8);

    companion object {

        fun from(value: Int?): OrderRequestCanceledReason? {
            // A null code gives null, while an unknown non-null code such as 42 maps to NoReason
            // instead of null.
            return value?.let {
                values().firstOrNull { it.value == value } ?: NoReason
            }
        }
    }
}
