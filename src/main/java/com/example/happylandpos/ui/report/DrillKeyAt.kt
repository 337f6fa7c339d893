/*
 * Turns a drill row index into a key by applying the key function to items[index].
 */
package com.example.happylandpos.ui.report

class DrillKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
