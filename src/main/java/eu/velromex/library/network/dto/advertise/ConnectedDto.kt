/*
 * Declares one shared, field-less request instance that passes the label "connected" to
 * BaseRequestDto.
 */
package eu.velromex.library.network.dto.advertise

import eu.velromex.library.network.dto.BaseRequestDto

object ConnectedDto : BaseRequestDto("connected")
