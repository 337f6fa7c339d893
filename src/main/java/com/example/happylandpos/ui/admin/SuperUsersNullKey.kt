/*
 * Maps any list item to null, so all items share one content type.
 */
package com.example.happylandpos.ui.admin

/** Default content type for list items: none. */
object SuperUsersNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
