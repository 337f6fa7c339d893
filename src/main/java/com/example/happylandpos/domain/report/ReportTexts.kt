/*
 * A single-method interface, so a lambda can supply the ReportText strings.
 */
package com.example.happylandpos.domain.report

/**
 * Resolves a [ReportText] key to its display string.
 */
fun interface ReportTexts {
    fun text(t: ReportText): String
}
