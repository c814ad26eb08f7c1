package app.compat2

/** A data source. */
class DataSource
