/*
 * Maps a list index to a key by passing the item at that index to key.
 */
package com.example.happylandpos.ui.admin

/** Looks up the key of the item at an index. */
class SalesTabItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any {
        return key(items.get(index))
    }
}
