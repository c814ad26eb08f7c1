package geofence

/** A library's geofence as saved and registered: the library and its centre. */
data class LibraryGeofence(val libraryId: Int, val latitude: Double, val longitude: Double)
