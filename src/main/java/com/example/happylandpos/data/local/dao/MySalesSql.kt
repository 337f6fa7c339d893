/*
 * Builds two Room query strings for one user's sales on one business date: LIST returns a row per
 * sale line and TOTALS returns a single aggregate row. Both splice in WINDOW, which needs
 * :businessDate, :today and a users row aliased u. LIST also splices in LATEST, which refers to s
 * and to :tenantId, :userId and :branchId, so callers must bind all of these names. Each fragment
 * ends with a space so that the concatenated text stays valid SQL.
 */
package com.example.happylandpos.data.local.dao

/**
 * The SQL behind the cashier's "my sales".
 */
object MySalesSql {
    // Days of history a user may look back. Admins are effectively uncapped
    // (3650 days).
    private const val DAYS = """(CASE WHEN u.role IN ('TENANT_ADMIN', 'SUPER_ADMIN') THEN 3650 ELSE u.history_days_allowed END)"""

    // Keeps :businessDate inside the user's allowed history, ending at :today.
    private const val WINDOW = """AND :businessDate <= :today AND :businessDate >= date(:today, '-' || $DAYS || ' days') """

    // A cashier only sees her newest N sales of the day (N = recent_sales_limit).
    // A limit of 0 or less means unlimited, and other roles are never limited.
    private const val LATEST = """AND (u.role != 'CASHIER' OR u.recent_sales_limit <= 0 OR s.id IN (SELECT s2.id FROM sales s2 WHERE s2.tenant_id = :tenantId AND s2.user_id = :userId AND s2.branch_id = :branchId AND s2.business_date = :businessDate ORDER BY s2.created_at_utc DESC LIMIT (SELECT u2.recent_sales_limit FROM users u2 WHERE u2.tenant_id = :tenantId AND u2.id = :userId))) """

    /**
     * A sale with three items comes back as three rows that repeat its id, invoice and status.
     * Because the joins are inner, a sale with no items, an inactive user or a date outside the
     * window produces no rows at all.
     */
    const val LIST =
        "SELECT s.id AS saleId, s.invoice_no AS invoiceNo, s.created_at_utc AS createdAtUtc, s.status AS status, i.item_name_snapshot AS itemName, i.qty AS qty " +
            "FROM sales s " +
            "JOIN users u ON u.id = s.user_id AND u.tenant_id = :tenantId " +
            "JOIN sale_items i ON i.sale_id = s.id AND i.tenant_id = :tenantId " +
            "WHERE s.tenant_id = :tenantId AND s.user_id = :userId AND s.branch_id = :branchId " +
            "AND u.is_active = 1 " +
            "AND s.business_date = :businessDate " +
            WINDOW +
            LATEST +
            // Joining the items fans a sale out into one row per line, so sort by
            // the parents (s.id breaks ties) and keep each sale's lines together.
            "ORDER BY s.created_at_utc DESC, s.id, i.rowid"

    /**
     * Starting from users and LEFT JOINing sales means a permitted user with no sales still gets
     * one row of zeros, because COUNT(s.id) skips the null match. For example, sales of 500 and
     * 300 with one refund of 100 give saleCount 2, grossAmount 800 and refundedAmount 100. A user
     * who is not allowed, is inactive or is outside the window gets no row. LATEST is not applied
     * here, so the totals cover every sale of the day.
     */
    const val TOTALS =
        "SELECT COUNT(s.id) AS saleCount, COALESCE(SUM(s.total), 0) AS grossAmount, " +
            "COALESCE(SUM((SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = :tenantId AND r.sale_id = s.id)), 0) AS refundedAmount " +
            "FROM users u " +
            "LEFT JOIN sales s ON s.tenant_id = :tenantId AND s.user_id = u.id AND s.branch_id = :branchId AND s.business_date = :businessDate " +
            "WHERE u.tenant_id = :tenantId AND u.id = :userId AND u.is_active = 1 " +
            "AND (u.can_view_totals = 1 OR u.role IN ('TENANT_ADMIN', 'BRANCH_MANAGER', 'SUPER_ADMIN')) " + // Totals only for users allowed to see them
            WINDOW +
            "GROUP BY u.id"
}
