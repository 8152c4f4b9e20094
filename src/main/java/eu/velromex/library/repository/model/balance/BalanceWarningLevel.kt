/*
 * Severity of a balance warning; Gson reads and writes each constant under its lowercase JSON
 * name.
 */
package eu.velromex.library.repository.model.balance

import com.google.gson.annotations.SerializedName

enum class BalanceWarningLevel {
    @SerializedName("info")
    INFO,
    @SerializedName("warning")
    WARNING,
    @SerializedName("error")
    ERROR
}
