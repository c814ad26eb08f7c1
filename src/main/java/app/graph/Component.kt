package app.graph

/** A component: the types it provides, its kind (0 = a single value, else a set) and its dependencies. */
class Component(val providedTypes: Set<Class<*>>, val kind: Int, val dependencies: List<Dependency>)

/** A dependency on [type]; kind 2 asks for the set of all providers, injection 0 is direct. */
class Dependency(val type: Class<*>, val kind: Int, val injection: Int)

/** A type as a single value or as a set. */
data class DependencyKey(val type: Class<*>, val isSet: Boolean)

/** A component in the graph, linked to the nodes it depends on and to the nodes that depend on it. */
class ComponentNode(val component: Component) {
    val dependencies = HashSet<ComponentNode>()
    val dependents = HashSet<ComponentNode>()
}

class DependencyCycleException(message: String) : IllegalStateException(message)
