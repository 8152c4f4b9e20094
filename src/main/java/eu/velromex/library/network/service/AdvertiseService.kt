package eu.velromex.library.network.service

import com.google.gson.JsonElement
import com.hivemq.client.mqtt.datatypes.MqttQos

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * MQTT-only channel of the advertise screens. publish defaults to QoS 0, as the MQTT client does.
 */
interface AdvertiseService {

    fun connect(username: String): Completable

    fun disconnect(username: String): Completable

    fun subscribe(topic: String, qos: MqttQos): Completable

    fun listen(topic: String): Flowable<JsonElement>

    fun unsubscribe(topic: String): Completable

    fun publish(topic: String, message: String, qos: MqttQos = MqttQos.AT_MOST_ONCE): Completable
}
