/*
 * Supplies BcryptPasswordHasher objects through Dagger's Factory interface; create always returns
 * the single lazily built factory held in InstanceHolder, while get and newInstance build a new
 * hasher on every call.
 */
package com.example.happylandpos.core.security;

import dagger.internal.Factory;

public final class BcryptPasswordHasher_Factory implements Factory<BcryptPasswordHasher> {
  @Override
  public BcryptPasswordHasher get() {
    return newInstance();
  }

  public static BcryptPasswordHasher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BcryptPasswordHasher newInstance() {
    return new BcryptPasswordHasher();
  }

  private static final class InstanceHolder {
    static final BcryptPasswordHasher_Factory INSTANCE = new BcryptPasswordHasher_Factory();
  }
}
