package base

/** The supertype CommonUtils names; it declares nothing that is called. */
interface Contract
