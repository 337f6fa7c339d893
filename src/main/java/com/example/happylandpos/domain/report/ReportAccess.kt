/*
 * Answers whether a role may view the closing report by forwarding it to AccessPolicy, so this
 * object holds no rule of its own.
 */
package com.example.happylandpos.domain.report

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.model.UserRole

/**
 * Who may view the closing report.
 *
 * It simply delegates to the single access policy so the authority cannot
 * drift from the rest of the system.
 */
object ReportAccess {
    fun canView(role: UserRole): Boolean = AccessPolicy.canViewClosingReport(role)
}
