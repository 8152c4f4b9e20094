/*
 * Debounces clicks per token: the handler runs only when more than 500 ms have passed since that
 * token's last run.
 */
package eu.velromex.client.widget

import java.util.HashMap

object ClickHelper {
    private val clickTokenMap = HashMap<String, Long>()

    fun executeClickHandler(token: String, click: () -> Unit) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - (clickTokenMap[token] ?: 0L) > 500) {
            clickTokenMap[token] = currentTime
            click()
        }
    }
}
