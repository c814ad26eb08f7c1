package app.preview

import scan.PreviewResult

/** Handles a preview result. */
interface ResultHandler {
    fun handle(params: PreviewResult)
}
