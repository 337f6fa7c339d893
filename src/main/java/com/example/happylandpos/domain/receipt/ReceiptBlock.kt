/*
 * The printer-neutral building blocks of every receipt and slip: text lines, two-column rows, the
 * item grid, dividers, the logo, QR codes and blank space. Layout builders emit them in print
 * order and the renderer turns them into pixels.
 */
package com.example.happylandpos.domain.receipt

/** Text weight/size of a block. */
enum class TextStyle { NORMAL, BOLD, LARGE }

/** Horizontal alignment of a text block. */
enum class Align { LEFT, CENTER, RIGHT }

/** One printable element of a receipt, already formatted as text. */
sealed interface ReceiptBlock {
    /** A line (wrapping if long) of text. */
    data class Text(
        val text: String,
        val style: TextStyle = TextStyle.NORMAL,
        val align: Align = Align.LEFT,
    ) : ReceiptBlock

    /** A label on the left and a value aligned right. */
    data class Columns(
        val left: String,
        val right: String,
        val style: TextStyle = TextStyle.NORMAL,
    ) : ReceiptBlock

    /** Column titles of the four-column item grid. */
    data class ItemHeader(
        val name: String,
        val qty: String,
        val price: String,
        val amount: String,
    ) : ReceiptBlock

    /** One item; [wide] lays it out in the four-column grid, otherwise on two lines. */
    data class ItemRow(
        val name: String,
        val qty: String,
        val price: String,
        val amount: String,
        val wide: Boolean = false,
    ) : ReceiptBlock

    /** A full-width rule. */
    data object Divider : ReceiptBlock

    /** The shop logo, when one is available. */
    data object Logo : ReceiptBlock

    /** A QR code of [payload]. */
    data class Qr(val payload: String) : ReceiptBlock

    /** Blank vertical space in printer dots. */
    data class Space(val dots: Int) : ReceiptBlock
}
