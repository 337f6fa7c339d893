/*
 * Turns a row index into a key by applying the key function to items[index].
 */
package com.example.happylandpos.ui.report

class RowKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Pair<String, String>>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
