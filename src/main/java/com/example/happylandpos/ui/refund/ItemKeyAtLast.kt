/*
 * Adapts a per-item key function to take a list index instead.
 */
package com.example.happylandpos.ui.refund

internal class ItemKeyAtLast(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(it: Int): Any = key(items[it])
}
