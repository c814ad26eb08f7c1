package com.teltara.studentapp.push

import app.main.SessionRepository
import app.network.LibraryApi
import device.DeviceRegisterRequest

typealias RegisterDeviceTokenRequest = DeviceRegisterRequest

/** Sends this device's push token to the backend (api/v1/devices/register) for the signed-in user. */
class DeviceTokenApi(private val api: LibraryApi) {

    suspend fun register(request: RegisterDeviceTokenRequest) {
        val token = SessionRepository.authTokenState.value ?: return
        api.registerDevice("Bearer $token", request)
    }
}
