/*
 * Function object that joins two Booleans into a Pair, first then second.
 */
package eu.velromex.client.main.order.start

private object BooleanPair : (Boolean, Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(t1: Boolean, t2: Boolean): Pair<Boolean, Boolean> {
        return t1 to t2
    }
}
