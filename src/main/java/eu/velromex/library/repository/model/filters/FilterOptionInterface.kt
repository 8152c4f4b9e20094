package eu.velromex.library.repository.model.filters

/**
 * The choices a filter option starts with and the choices it offers.
 */
interface FilterOptionInterface {
    val defaultChoices: Set<FilterItem>
    val availableChoices: Set<FilterItem>
}
