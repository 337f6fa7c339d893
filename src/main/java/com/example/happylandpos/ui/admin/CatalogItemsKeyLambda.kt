/*
 * Reads products[i] on each call, so an index outside the list throws IndexOutOfBoundsException.
 */
package com.example.happylandpos.ui.admin

// Maps a row index to the key of the item at that index.
class CatalogItemsKeyLambda(private val key: (Any) -> Any, private val products: List<Any>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(products[i])
}
