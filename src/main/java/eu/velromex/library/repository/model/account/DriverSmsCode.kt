/*
 * Maps registration DTOs into account models: the SMS response keeps its fields, converts each
 * city's dispatch list into Dispatch values, and derives DriverStatus from status and error
 * together.
 */
package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.registration.DispatchDto
import eu.velromex.library.network.dto.registration.DriverSmsResponseDto

fun DriverSmsResponseDto.toDriverSmsResponse() : DriverSmsResponse {
  // A status and error pair matching no DriverStatus leaves status null.
  return DriverSmsResponse(
    code,
    cities?.mapValues{ it.value.map { dtoDispatch -> dtoDispatch.toDispatch() } },
    vehicles,
    pubKey,
    userId,
    DriverStatus.from(status, error),
    reason
  )
}

fun DispatchDto.toDispatch() : Dispatch {
  return Dispatch(
    name,
    DispatchType.fromString(type)
  )
}

/**
 * A resent code comes back in the same response as the first one.
 */
fun DriverSmsResponseDto.toDriverSmsRetryResponse(): DriverSmsResponse = toDriverSmsResponse()
