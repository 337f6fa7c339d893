/*
 * Function that ignores its argument and returns null for every item.
 */
package com.example.happylandpos.ui.report

object RowNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
