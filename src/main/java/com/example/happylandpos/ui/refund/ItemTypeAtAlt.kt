/*
 * Adapts a per-item content-type function to take a list index, passing items[it].
 */
package com.example.happylandpos.ui.refund

internal class ItemTypeAtAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? = contentType(items[it])
}
