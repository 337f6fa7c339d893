/*
 * Turns a drill row index into a content type by applying the contentType function to
 * items[index].
 */
package com.example.happylandpos.ui.report

class DrillContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
