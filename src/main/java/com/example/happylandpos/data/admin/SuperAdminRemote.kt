package com.example.happylandpos.data.admin

// Settings key for whether the cashier sees the cash difference on the shift screens.
const val CASHIER_SEES_DIFFERENCE = "shift.cashier_sees_difference"
