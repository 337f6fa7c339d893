/*
 * Marks a dispatcher parameter as the one for CPU-heavy work such as password hashing. It is a
 * plain marker, not a Dagger qualifier: the single unqualified dispatcher binding serves every
 * injection point, marked or not.
 */
package com.example.happylandpos.domain.usecase.admin

/** The parameter receives the dispatcher for CPU-bound work. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class CpuDispatcher
