/*
 * Outcomes the corporate view model emits for the fragment to display.
 */
package eu.velromex.client.main.menu.corporate

enum class CorporateState {
  SUCCESS, ERROR
}
