package V4

import okio.BufferedSource
import okio.Source
import okio.buffer
import java.io.InputStream

typealias H_2 = BufferedSource

object b_2 {
    /** [source] buffered. */
    fun c(source: Source): BufferedSource = source.buffer()
}

/** [source] read as an input stream; [kind] 1 is the only one. */
fun i(source: BufferedSource, kind: Int): InputStream = source.inputStream()
