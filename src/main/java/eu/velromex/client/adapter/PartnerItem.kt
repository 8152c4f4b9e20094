/*
 * Holds one partner entry: title, message, integer logo and URL.
 */
package eu.velromex.client.adapter

data class PartnerItem(val title:String, val message:String, val logo:Int, val url:String)
