package eu.velromex.library.repository.model.navigation.v5.models

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The directions answer that the route requests relay from the routing service, kept as the JSON it came in.
 */
class DirectionsResponse(val json: JsonObject) {

    companion object {
        @JvmStatic
        fun fromJson(json: String): DirectionsResponse = DirectionsResponse(JsonParser.parseString(json).asJsonObject)
    }
}
