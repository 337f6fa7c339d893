/*
 * Tells Hilt which concrete class to supply whenever one of the auth layer's interfaces is
 * injected anywhere in the app-wide singleton component. Each abstract @Binds method maps one
 * interface to one implementation. Dagger generates no body for it and builds the implementation
 * through the class's own injectable constructor, so every implementation must be constructible by
 * Dagger. Installing here does not make instances singletons: their lifetime follows any scope
 * annotation on the implementation class itself.
 */
package com.example.happylandpos.di

import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.AuthRepositoryImpl
import com.example.happylandpos.data.auth.LoginGuardRepositoryImpl
import com.example.happylandpos.data.auth.PinRepositoryImpl
import com.example.happylandpos.data.auth.SavedSessionRepositoryImpl
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.AuthRepository
import com.example.happylandpos.domain.repository.LoginGuardRepository
import com.example.happylandpos.domain.repository.PinRepository
import com.example.happylandpos.domain.repository.SavedSessionRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds interface→implementation for the auth layer.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AuthBindingsModule {
    /**
     * Binding the same interface a second time in any module installed in this component fails at
     * compile time with a duplicate-binding error.
     */
    @Binds
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    abstract fun bindPinRepository(impl: PinRepositoryImpl): PinRepository

    @Binds
    abstract fun bindShiftRepository(impl: ShiftRepositoryImpl): ShiftRepository

    @Binds
    abstract fun bindSavedSessionRepository(impl: SavedSessionRepositoryImpl): SavedSessionRepository

    /**
     * Callers depend only on PasswordHasher, so changing this parameter type swaps the hashing
     * class for every injection point at once.
     */
    @Binds
    abstract fun bindPasswordHasher(impl: BcryptPasswordHasher): PasswordHasher

    @Binds
    abstract fun bindLoginGuardRepository(impl: LoginGuardRepositoryImpl): LoginGuardRepository

    @Binds
    abstract fun bindAuditRepository(impl: AuditLogger): AuditRepository
}
