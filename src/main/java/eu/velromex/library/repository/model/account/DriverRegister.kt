/*
 * Maps a registration request model into its network DTO, and maps the registration response DTO
 * back into a model. The request's flat name, contact and password fields are nested into a
 * UserDto.
 */
package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.registration.DriverRegisterRequestDto
import eu.velromex.library.network.dto.registration.DriverRegisterResponseDto
import eu.velromex.library.network.dto.registration.UserDto
import eu.velromex.library.network.dto.registration.VehicleDto

/**
 * The phone is sent as phoneNumber and dispatchName as dispatch. A null vehicle is sent as null.
 */
fun DriverRegisterRequest.toDriverRegisterRequestDto() = DriverRegisterRequestDto(
    smsCode = smsCode,
    user = UserDto(
        firstName = firstName,
        lastName = lastName,
        email = email,
        phoneNumber = phone,
        password = password
    ),
    dispatch = dispatchName,
    vehicle = vehicle?.toVehicleDto(),
    tariff = tariff,
    city = city
)

fun VehicleModel.toVehicleDto() = VehicleDto(
    make, model, year, plateNumber, carNumber
)

fun DriverRegisterResponseDto.toDriverRegisterResponse() = DriverRegisterResponse(
    status = status,
    deviceId = deviceId,
    deviceSerial = deviceSerial,
    userId = userId,
)
