/*
 * Singleton content-type function that ignores its argument and always returns null.
 */
package com.example.happylandpos.ui.refund

internal object DefaultContentTypeAlt : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
