/*
 * Message severity levels, which Gson reads and writes by their SerializedName strings.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

enum class MessageType {

    @SerializedName("info")
    Info,

    @SerializedName("warn")
    Warn,

    @SerializedName("Error")
    Error
}
