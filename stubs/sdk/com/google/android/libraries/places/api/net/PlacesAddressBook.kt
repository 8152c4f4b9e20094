// Part of the stand-in for the Google Places SDK (not served here): the address file its search
// runs over. Not an SDK class.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import java.io.File
import java.io.InputStream
import java.text.Normalizer
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The places of the address file: one a line, tab separated, lines starting with # ignored:
 * id, name, street, number, locality, latitude, longitude, types (Place.Type names, comma
 * separated). The file is the one the system property places.addresses names, else the class path
 * resource /places/addresses.tsv, else stubs/places/addresses.tsv under the working directory or
 * one of its parents.
 */
class PlacesAddressBook internal constructor(private val entries: List<Entry>) {

    internal class Entry(
        val id: String,
        val name: String,
        val street: String,
        val number: String,
        val locality: String,
        val latLng: LatLng,
        val types: List<Place.Type>
    ) {
        val address: String
            get() = listOf("$street $number".trim(), locality, "Romania").filter { it.isNotEmpty() }.joinToString(", ")

        val searchText: String = normalize("$name $address")
    }

    /**
     * Unlike the Places SDK, whose autocomplete asks Google's web service, this search runs only
     * over the loaded address file. Both the query and each entry's name plus address are
     * lowercased and stripped of accents, and every query word must occur somewhere in that text.
     */
    internal fun search(query: String, origin: LatLng?, limit: Int): List<AutocompletePrediction> {
        val words = normalize(query).split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        val matches = entries.filter { entry -> words.all { entry.searchText.contains(it) } }
        val ordered = if (origin != null) matches.sortedBy { distanceMeters(origin, it.latLng) } else matches
        return ordered.take(limit).map { entry ->
            val start = normalize(entry.name).indexOf(words.firstOrNull() ?: "")
            AutocompletePrediction(
                placeId = entry.id,
                primaryText = entry.name,
                secondaryText = listOf(entry.locality, "Romania").filter { it.isNotEmpty() }.joinToString(", "),
                placeTypes = entry.types,
                distanceMeters = origin?.let { distanceMeters(it, entry.latLng).roundToInt() },
                matchStart = maxOf(start, 0),
                matchLength = if (start >= 0) words.firstOrNull()?.length ?: 0 else 0
            )
        }
    }

    /**
     * Unlike the SDK's place lookup, which calls Google's service, this looks the id up only in
     * the address file. It answers null for an id the file lacks, and builds the address
     * components from the entry's non-empty number, street and locality.
     */
    internal fun place(id: String): Place? = entries.firstOrNull { it.id == id }?.let { entry ->
        val components = mutableListOf<AddressComponent>()
        if (entry.number.isNotEmpty()) components.add(AddressComponent(entry.number, listOf("street_number")))
        if (entry.street.isNotEmpty()) components.add(AddressComponent(entry.street, listOf("route")))
        if (entry.locality.isNotEmpty()) components.add(AddressComponent(entry.locality, listOf("locality", "political")))
        Place(
            id = entry.id,
            name = entry.name,
            address = entry.address,
            latLng = entry.latLng,
            types = entry.types,
            addressComponents = AddressComponents(components)
        )
    }

    companion object {
        private const val PROPERTY = "places.addresses"
        private const val RESOURCE = "/places/addresses.tsv"
        private const val RELATIVE_PATH = "stubs/places/addresses.tsv"

        @Volatile
        private var loaded: PlacesAddressBook? = null

        internal fun load(): PlacesAddressBook = loaded ?: synchronized(this) {
            loaded ?: PlacesAddressBook(open()?.use { parse(it) } ?: emptyList()).also { loaded = it }
        }

        private fun open(): InputStream? {
            System.getProperty(PROPERTY)?.let { path -> File(path).takeIf { it.isFile }?.let { return it.inputStream() } }
            PlacesAddressBook::class.java.getResourceAsStream(RESOURCE)?.let { return it }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val file = File(dir, RELATIVE_PATH)
                if (file.isFile) return file.inputStream()
                dir = dir.parentFile
            }
            return null
        }

        internal fun parse(input: InputStream): List<Entry> =
            input.bufferedReader(Charsets.UTF_8).readLines()
                .filter { it.isNotBlank() && !it.startsWith("#") }
                .mapNotNull { line ->
                    val f = line.split("\t")
                    if (f.size < 8) return@mapNotNull null
                    Entry(
                        id = f[0].trim(),
                        name = f[1].trim(),
                        street = f[2].trim(),
                        number = f[3].trim(),
                        locality = f[4].trim(),
                        latLng = LatLng(f[5].trim().toDouble(), f[6].trim().toDouble()),
                        types = f[7].split(",").mapNotNull { t -> runCatching { Place.Type.valueOf(t.trim()) }.getOrNull() }
                    )
                }

        private fun normalize(text: String): String =
            Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")

        /** Great-circle distance in meters. */
        internal fun distanceMeters(a: LatLng, b: LatLng): Double {
            val r = 6371000.0
            val dLat = Math.toRadians(b.latitude - a.latitude)
            val dLon = Math.toRadians(b.longitude - a.longitude)
            val h = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLon / 2) * sin(dLon / 2)
            return 2 * r * atan2(sqrt(h), sqrt(1 - h))
        }
    }
}
