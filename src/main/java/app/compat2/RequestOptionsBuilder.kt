package app.compat2

/** Capture request options being built. */
class RequestOptionsBuilder
