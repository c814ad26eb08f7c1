package app.storage

/**
 * Stand-in for the disk cache SectionCallback's else branch flags (OkHttp's DiskLruCache keeps this
 * flag internal): [hasErrors] is raised after a journal write failed with an IOException.
 */
class FlaggedState {
    @JvmField var hasErrors: Boolean = false
}
