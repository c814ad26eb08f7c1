package app.compose

/** Callback shapes of the Java lambda classes. */
typealias ComposableFunction1 = (Any?) -> Unit
typealias ComposableFunction5 = (Any?, Any?) -> Any?
typealias ComposeNodeFactory = () -> Unit
