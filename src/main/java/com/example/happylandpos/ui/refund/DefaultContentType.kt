/*
 * Supplies a content-type function that returns null for every item it receives.
 */
package com.example.happylandpos.ui.refund

/** Default list item content type: none. */
internal object DefaultContentType : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
