/*
 * Adapts an MqttService to AdvertiseService. Connect and disconnect pass through with the same
 * username, and string messages heard on a topic become parsed Gson JSON trees.
 */
package eu.velromex.library.network.service

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.hivemq.client.mqtt.datatypes.MqttQos

import eu.velromex.library.network.mqtt.MqttService

import io.reactivex.Completable
import io.reactivex.Flowable

class AdvertiseServiceImplementation(private val mqttService: MqttService): AdvertiseService {
    override fun connect(username: String): Completable =
            mqttService.connect(username)

    override fun disconnect(username: String): Completable =
            mqttService.disconnect(username)

    override fun subscribe(topic: String, qos: MqttQos): Completable =
            Completable.complete()

    /**
     * Each message is parsed inside map, so one payload that isn't valid JSON throws and ends the
     * stream with an error.
     */
    override fun listen(topic: String): Flowable<JsonElement> =
            mqttService.listen("", topic)
                    .map { JsonParser.parseString(it) }

    override fun unsubscribe(topic: String): Completable =
            Completable.complete()

    override fun publish(topic: String, message: String, qos: MqttQos): Completable =
            Completable.complete()
}
