/*
 * Gives tests the database DatabaseModule provides to the app, opened through
 * EncryptedDatabaseFactory with a DatabasePassphraseProvider passphrase.
 */
package com.example.happylandpos.data.local

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.core.security.DatabasePassphraseProvider
import com.example.happylandpos.di.DatabaseModule
import stubs.keystore.AndroidKeyStoreStandIn

/** happyland.db as DatabaseModule builds it, on the keystore and SQLCipher stand-ins. */
fun openAppDatabase(): AppDatabase {
    AndroidKeyStoreStandIn.register()
    val context = ApplicationProvider.getApplicationContext<Application>()
    return DatabaseModule.provideDatabase(context, EncryptedDatabaseFactory(DatabasePassphraseProvider(context)))
}
