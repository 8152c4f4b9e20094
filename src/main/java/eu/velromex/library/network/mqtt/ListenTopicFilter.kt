/*
 * Tests whether a received (topic, payload) pair matches one filter topic; the payload is ignored.
 */
package eu.velromex.library.network.mqtt

internal class ListenTopicFilter(private val topic: String): (Pair<String, String>) -> Boolean {
    override fun invoke(
        topicAndPayload: Pair<String, String>
    ): Boolean {
        // Every "/#" is removed and the rest is matched as a prefix, so "7/res/#" accepts
        // "7/res/a".
        if (topic.endsWith("/#")) {
            return topicAndPayload.first.startsWith(
                topic.replace(
                    "/#",
                    ""
                )
            )
        } else return topicAndPayload.first == topic
    }
}
