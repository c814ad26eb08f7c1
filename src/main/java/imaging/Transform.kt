package imaging

/** How a frame maps from one output to another. */
interface Transform
