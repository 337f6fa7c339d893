/*
 * Looks up products[i] on every call, so an index outside the list throws
 * IndexOutOfBoundsException.
 */
package com.example.happylandpos.ui.admin

// Maps a row index to the content type of the item at that index.
class CatalogItemsContentTypeLambda(private val contentType: (Any) -> Any?, private val products: List<Any>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(products[i])
}
