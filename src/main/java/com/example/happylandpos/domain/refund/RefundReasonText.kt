/*
 * Stores a refund reason and a note as one string, "NAME: note", and splits such a string back
 * apart. Text with no recognised name before its first ':' decodes as a note with no reason.
 */
package com.example.happylandpos.domain.refund

/**
 * A structured refund reason + free-text note encoded into a single plain-text string,
 * readable as is and decodable back for display.
 *
 * Known limit: text that itself begins with a reason name followed by ':' decodes back
 * as that reason.
 */
object RefundReasonText {
    const val MIN_NOTE = 3
    const val MAX_NOTE = 200

    fun encode(reason: RefundReason, note: String): String = "${reason.name}: ${note.trim()}"

    /** The structured reason when the stored text carries one; otherwise the raw text, free-text. */
    fun decode(text: String): Pair<RefundReason?, String> {
        // Text with no ':' produces no prefix, so no entry matches and the whole text comes back
        // unchanged.
        val prefix = text.substringBefore(':', missingDelimiterValue = "").trim()
        val reason = RefundReason.entries.firstOrNull { it.name == prefix }
            ?: return null to text
        // Only the first ':' splits the text, so any colons inside the note are kept.
        return reason to text.substringAfter(':').trim()
    }
}
