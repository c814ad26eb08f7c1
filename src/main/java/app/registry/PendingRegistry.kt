package app.registry

import app.listeners.Listener

/** Listeners waiting for a result, by key; read and changed under [lock]. */
object PendingRegistry {
    val lock = Any()
    val map = HashMap<String, ArrayList<Listener>>()
}
