package app.emoji

import android.util.SparseArray

/** A node of the codepoint trie that emoji metadata items are indexed in. */
class MetadataNode(childrenSize: Int = 1) {
    private val children = SparseArray<MetadataNode>(childrenSize)
    private var item: MetadataItem? = null

    /** Files [metadataItem] under its codepoints [start]..[end], one trie level per codepoint. */
    fun put(metadataItem: MetadataItem, start: Int, end: Int) {
        val codepoint = metadataItem.codepointAt(start)
        val node = children.get(codepoint) ?: MetadataNode().also { children.put(codepoint, it) }
        if (end > start) node.put(metadataItem, start + 1, end) else node.item = metadataItem
    }
}
