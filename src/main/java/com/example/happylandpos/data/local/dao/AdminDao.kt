/*
 * Room queries behind the admin panel: per-cashier sales and refunds of a business date, the day's
 * sales with their refunded sums, the tenant's users and its active branches. A null branchId
 * means all branches.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.example.happylandpos.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

/** Read-only access for the admin panel. */
@Dao
interface AdminDao {
    @Query(
        "SELECT s.user_id AS userId, MAX(s.user_name_snapshot) AS userName, COUNT(*) AS saleCount, " +
            "COALESCE(SUM(s.total), 0) AS gross FROM sales s " +
            "WHERE s.tenant_id = :tenantId AND s.business_date = :businessDate " +
            "AND (:branchId IS NULL OR s.branch_id = :branchId) GROUP BY s.user_id"
    )
    fun observeSalesByUser(tenantId: String, branchId: String?, businessDate: String): Flow<List<UserSalesRow>>

    @Query(
        "SELECT r.user_id AS userId, MAX(r.user_name_snapshot) AS userName, COUNT(*) AS refundCount, " +
            "COALESCE(SUM(r.amount), 0) AS amount FROM refunds r " +
            "WHERE r.tenant_id = :tenantId AND r.business_date = :businessDate " +
            "AND (:branchId IS NULL OR r.branch_id = :branchId) GROUP BY r.user_id"
    )
    fun observeRefundsByUser(tenantId: String, branchId: String?, businessDate: String): Flow<List<UserRefundsRow>>

    /** Newest first; refunded sums every refund of the sale, whatever day it was made. */
    @Query(
        "SELECT s.id AS saleId, s.invoice_no AS invoiceNo, s.user_name_snapshot AS userName, s.total AS total, " +
            "(SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = :tenantId AND r.sale_id = s.id) AS refunded, " +
            "s.status AS status, s.payment_method AS method, s.created_at_utc AS createdAtUtc FROM sales s " +
            "WHERE s.tenant_id = :tenantId AND s.business_date = :businessDate " +
            "AND (:branchId IS NULL OR s.branch_id = :branchId) ORDER BY s.created_at_utc DESC LIMIT :limit"
    )
    fun observeSales(tenantId: String, branchId: String?, businessDate: String, limit: Int): Flow<List<AdminSaleRow>>

    /** Active users first, then by name. */
    @Query("SELECT * FROM users WHERE tenant_id = :tenantId ORDER BY is_active DESC, name")
    fun observeUsers(tenantId: String): Flow<List<UserEntity>>

    @Query("SELECT id AS id, name AS name FROM branches WHERE tenant_id = :tenantId AND is_active = 1 ORDER BY name")
    suspend fun branches(tenantId: String): List<BranchNameRow>
}
