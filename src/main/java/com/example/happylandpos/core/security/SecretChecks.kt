/*
 * Small checks used before a secret reaches BCrypt: its UTF-8 length, counted without building a
 * String that would linger in memory, and the shape of a stored BCrypt hash.
 */
package com.example.happylandpos.core.security

/**
 * A modular-crypt BCrypt hash: version 2, 2a, 2b, 2x or 2y, a two-digit cost and 53 characters
 * of salt and digest.
 */
internal val BCRYPT_FORMAT = Regex("^\\$2[abxy]?\\$\\d{2}\\$[./A-Za-z0-9]{53}$")

/**
 * Bytes this text takes in UTF-8. A surrogate pair takes 4 bytes; a lone surrogate counts as the
 * single replacement byte the UTF-8 encoder writes for it.
 */
internal fun CharArray.utf8Size(): Int {
    var bytes = 0
    var i = 0
    while (i < size) {
        val c = this[i]
        bytes += when {
            c.code < 0x80 -> 1
            c.code < 0x800 -> 2
            c.isHighSurrogate() && i + 1 < size && this[i + 1].isLowSurrogate() -> {
                i++
                4
            }
            c.isSurrogate() -> 1
            else -> 3
        }
        i++
    }
    return bytes
}
