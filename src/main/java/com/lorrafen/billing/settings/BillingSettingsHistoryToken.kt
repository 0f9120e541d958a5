package com.lorrafen.billing.settings

import billing.purchase.SubscriptionPurchase

import com.google.gson.reflect.TypeToken

import java.util.HashSet

/** A simple helper to workaround the problem with type parameter erasing. */
class BillingSettingsHistoryToken : TypeToken<HashSet<SubscriptionPurchase?>?>()
