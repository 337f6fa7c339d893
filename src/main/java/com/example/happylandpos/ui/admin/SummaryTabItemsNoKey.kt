/*
 * A singleton function object whose item argument is never read.
 */
package com.example.happylandpos.ui.admin

/** Returns null for every item. */
object SummaryTabItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
