/*
 * Maps a list index to a content type by applying contentType to the item found at that index.
 */
package com.example.happylandpos.ui.admin

/** Looks up the content type of the item at an index. */
class SalesTabItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? {
        return contentType(items.get(index))
    }
}
