package app.preview

import scan.AuthScreenParams

/** Handles a preview result. */
interface ResultHandler {
    fun handle(params: AuthScreenParams)
}
