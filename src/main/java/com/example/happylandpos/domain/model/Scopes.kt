package com.example.happylandpos.domain.model

// Scope value for data owned by a single device.
const val DEVICE_SCOPE: String = "_device"
