/*
 * One shared stateless instance serves every row and ignores its argument.
 */
package com.example.happylandpos.ui.admin

// Default content type for catalog rows: every row has none.
object CatalogItemsNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
