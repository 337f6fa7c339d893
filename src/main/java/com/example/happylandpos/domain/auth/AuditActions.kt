/*
 * Defines the fixed audit-action names and the entity-type names that go with them, as
 * compile-time string constants grouped by area. Action values are upper snake case and match
 * their constant names, while entity-type values are lowercase. Because each is a `const val`, the
 * strings are inlined wherever they are referenced, so renaming a value changes what is written
 * from then on but not the records already written.
 */
package com.example.happylandpos.domain.auth

/** Canonical audit-action strings. Use these constants, not raw literals. */
object AuditActions {
    // Session / auth
    const val REGISTER = "REGISTER"
    const val LOGIN_SUCCESS = "LOGIN_SUCCESS"
    const val LOGIN_FAILED = "LOGIN_FAILED"
    /**
     * A lockout is its own action rather than a variant of a failed login, so failed attempts and
     * locks are told apart by action name alone.
     */
    const val LOGIN_LOCKED = "LOGIN_LOCKED"
    const val LOGOUT = "LOGOUT"
    const val AUTO_LOCK = "AUTO_LOCK"

    // Unlock
    const val UNLOCK_PIN = "UNLOCK_PIN"
    const val UNLOCK_BIOMETRIC = "UNLOCK_BIOMETRIC"
    /**
     * One failure action covers both the PIN and the biometric unlock paths.
     */
    const val UNLOCK_FAILED = "UNLOCK_FAILED"

    // PIN management
    const val PIN_SET = "PIN_SET"
    const val PIN_REMOVED = "PIN_REMOVED"

    // Provisioning / tenant
    const val PROVISIONING_IMPORT = "PROVISIONING_IMPORT"

    // Users
    const val USER_CREATED = "USER_CREATED"
    const val PERMISSION_CHANGED = "PERMISSION_CHANGED"
    const val USER_ACTIVATED = "USER_ACTIVATED"
    const val USER_DEACTIVATED = "USER_DEACTIVATED"
    const val USER_PASSWORD_RESET = "USER_PASSWORD_RESET"

    // Items
    const val ITEM_CREATED = "ITEM_CREATED"
    const val ITEM_UPDATED = "ITEM_UPDATED"      // non-price change
    /**
     * Price changes get their own action, separate from ITEM_UPDATED, so they can be filtered
     * without inspecting any details.
     */
    const val ITEM_PRICE_CHANGED = "ITEM_PRICE_CHANGED"
    const val ITEM_ACTIVATED = "ITEM_ACTIVATED"
    const val ITEM_DEACTIVATED = "ITEM_DEACTIVATED"

    // Phone lock
    const val PHONE_LOCK_OFF = "PHONE_LOCK_OFF"
    const val PHONE_LOCK_ON = "PHONE_LOCK_ON"

    // Shifts
    const val SHIFT_OPEN = "SHIFT_OPEN"
    const val SHIFT_CLOSE = "SHIFT_CLOSE"

    // Printing
    const val PRINT_OK = "PRINT_OK"
    const val PRINT_FAILED = "PRINT_FAILED"
    const val PRINT_REPRINT = "PRINT_REPRINT"
    const val PRINTER_TEST = "PRINTER_TEST"

    // Reports / backup
    const val REPORT_EXPORT = "REPORT_EXPORT"
    const val BACKUP_EXPORT = "BACKUP_EXPORT"

    // Branding
    const val RECEIPT_TEMPLATE_CHANGED = "RECEIPT_TEMPLATE_CHANGED"

    // Other income
    const val OTHER_INCOME = "OTHER_INCOME"

    // Cash handover between shifts
    const val CASH_HANDOVER = "CASH_HANDOVER"

    // Lockout telemetry
    const val HANDOVER_CONFIRM_FAILED = "HANDOVER_CONFIRM_FAILED"
    /**
     * Handover confirmation and refund approval each have a failed and a locked action, the same
     * pair used for login.
     */
    const val HANDOVER_CONFIRM_LOCKED = "HANDOVER_CONFIRM_LOCKED"
    const val REFUND_APPROVAL_FAILED = "REFUND_APPROVAL_FAILED"
    const val REFUND_APPROVAL_LOCKED = "REFUND_APPROVAL_LOCKED"

    /**
     * This one records a refund itself, not a lockout event, even though it follows the lockout
     * group.
     */
    const val REFUND_CREATED = "REFUND_CREATED"

    // Printer settings
    const val PRINTER_CHANGED = "PRINTER_CHANGED"

    // Entity types
    const val ENTITY_HANDOVER = "handover"
    /**
     * The value here is "other_income", not "income" as the constant name suggests.
     */
    const val ENTITY_INCOME = "other_income"
    const val ENTITY_SALE = "sale"
    const val ENTITY_PRINTER = "printer"
    const val ENTITY_REFUND = "refund"
    const val ENTITY_ITEM = "item"
    const val ENTITY_REPORT = "report"
    const val ENTITY_SESSION = "session"
    const val ENTITY_USER = "user"
    const val ENTITY_SHIFT = "shift"
    const val ENTITY_TENANT = "tenant"
}
