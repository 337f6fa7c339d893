/*
 * Turns a per-item key function into one that takes a list position, by looking up items[it]
 * first; an index outside items throws.
 */
package com.example.happylandpos.ui.refund

/**
 * Maps a list index to the key of the item at that index.
 */
internal class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(it: Int): Any = key(items[it])
}
