/*
 * An empty final class with no fields, methods or constructors.
 */
package com.example.happylandpos;

public final class HappylandApp_ComponentTreeDeps {}
