/*
 * Lists the extra order options. Each option's lowercase value is the same as the name Gson uses
 * for it.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

enum class OrderOption(val value: String) {
    @SerializedName("pet")
    Pet("pet"),
    @SerializedName("ac")
    Ac("ac"),
    @SerializedName("luggage")
    Luggage("luggage"),
    @SerializedName("vignette")
    Vignette("vignette")
}
