@file:JvmName("FiltersKt")

package eu.velromex.library.repository.model.filters

/**
 * Each option's serialized name maps to the serialised values of its chosen items. A date range
 * (a list) is spread into the list; items ignored in the final selection, such as Anytime, are
 * left out, and an option left with no value is not sent.
 */
fun Map<FilterOption, Set<FilterItem>>.toFiltersDto(): Map<String, List<Any>> =
    entries.mapNotNull { (option, items) ->
        val values = items.filter { !it.ignoredInFinalSelection }.flatMap { item ->
            when (val value = item.serialisedValue) {
                is List<*> -> value.filterNotNull()
                else -> listOf(value)
            }
        }
        if (values.isEmpty()) null else option.serializedName to values
    }.toMap()
