package cameradevice

import cameraimpl.SessionSetup
import cameraimpl.StreamSettings
import cameraimpl.UseCaseConfiguration

/** An open camera whose use cases CameraTask kind 2 resets. */
interface CameraInstance {
    val attachState: AttachState
    val state: Int

    fun debugLog(message: String, cause: Throwable?)

    fun updateRepeating()

    fun resetSession()

    fun updateSessionConfig()

    fun openSession()
}

/** The use cases attached to a camera. */
interface AttachState {
    fun updateUseCase(id: String, surfaces: SessionSetup, config: UseCaseConfiguration, stream: StreamSettings, groups: List<*>)
}
