package app.room

import androidx.room.RoomDatabase

/** A Room database, as the shared statements ([AuthRepository]) take it. */
abstract class AuthLambdas : RoomDatabase()
