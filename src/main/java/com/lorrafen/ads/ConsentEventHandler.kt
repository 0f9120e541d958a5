/*
 * Bundles several unrelated one-argument callbacks into one function object. The constructor
 * stores a target and an index, and invoke picks the behaviour by that index, casting both the
 * target and the argument to the types that branch expects. The branches stamp event times, tag
 * intents with a campaign id, sync ad state, handle the region fallback, wrap socket-timeout
 * errors, update sessions, check ad config changes, migrate vendor-list consent, check the network
 * and log clean-ups. A target that does not match its index fails with a ClassCastException on the
 * first call. Branches 4, 6 and 8 return values, and the rest return Unit.
 */
package com.lorrafen.ads

import adcontrol.AdController
import adsconfig.AdsConfig
import adsstate.AdsState
import android.content.Intent
import campaign.CampaignInfo
import app.analytics.events.CleanUpOutdatedEventController
import consentlog.ConsentLog
import consentmanager.ConsentManager
import counter.EventCounter
import gdprconsent.ConsentInitializer
import gdprconsent.ConsentState
import holder.ValueHolder
import serverconnection.EventSender
import applies.Region
import session.SessionHandler
import vendorlist.VendorListData
import consent.vendorlist.VendorListStateFactory
import consent.vendorlist.VendorListStateInfo
import vendorlist.VendorListUtils
import java.net.SocketTimeoutException
import java.util.logging.Level
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 so the object can be passed wherever a Kotlin one-argument function
 * is expected; target and switchIndex are fixed at construction.
 */
class ConsentEventHandler(
    @JvmField val target: Any,
    @JvmField val switchIndex: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Always selects branch 0, so the resulting handler writes the current time into the given
     * timestamp.
     */
    constructor(timestamp: EventTimestamp, counter: EventCounter) : this(timestamp, 0)

    /**
     * The index range is open-ended: 0 through 8 have their own branches, and every other value,
     * including negatives, falls into the clean-up logging branch.
     */
    override operator fun invoke(p0: Any?): Any? = when (switchIndex) {
        0 -> {
            val count = p0 as Int?
            (target as EventTimestamp).lastTimeMillis = System.currentTimeMillis()
            Unit
        }
        1 -> {
            val intent = p0 as Intent
            // Intent.putExtra replaces any value already stored under "campaign_id" on this
            // intent.
            intent.putExtra("campaign_id", (target as CampaignInfo).id)
            Unit
        }
        2 -> {
            // The shared ads state follows whichever config was delivered most recently.
            val active = (p0 as AdsConfig).isActive()
            (target as AdsState).active = active
            Unit
        }
        3 -> {
            val region = p0 as Region?
            val log = ConsentLog.log
            val level = Level.CONFIG
            val enabled = log.enabled
            val logger = log.logger
            // The region is logged only when consent logging is enabled; a null region prints as
            // "null".
            if (enabled) {
                logger.log(level, "[ConsentManager] User region detected: $region")
            }
            // Only UNKNOWN triggers the fallback; a null region or any detected region leaves the
            // region handler untouched.
            if (region == Region.UNKNOWN) {
                val fallback = Region.EU
                if (log.enabled) {
                    logger.log(level, "[ConsentManager] region detection fallback to $fallback")
                }
                (target as ConsentManager).regionHandler.applyFallback()
            }
            Unit
        }
        4 -> {
            val error = p0 as Throwable?
            // walks down to the innermost cause
            var root: Throwable? = error
            // Example: an IOException caused by a SocketTimeoutException leaves root at the
            // timeout; a null error leaves root null, and the branch returns null.
            while (root?.cause != null) {
                root = root?.cause
            }
            var result = error
            // Only a timeout at the end of the cause chain changes the result; any other error is
            // returned as it came in.
            if (root is SocketTimeoutException) {
                val timeoutLogger = lx.d1.a
                val request = target as nx.e
                // The message reads "Socket timeout has expired [url=..., socket_timeout=...] ms",
                // with "unknown" in place of the timeout when the capability or its value is null.
                val builder = StringBuilder("Socket timeout has expired [url=").append(request.a)
                    .append(", socket_timeout=")
                val timeoutKey = lx.b1_2.d
                val capability = request.a() as lx.b1_2.a_2?
                val timeout: Any = capability?.c ?: "unknown"
                result = kx.b(builder.append(timeout).append("] ms").toString(), error)
            }
            result
        }
        5 -> {
            val value = p0 as String?
            (target as SessionHandler).update()
            Unit
        }
        6 -> {
            val config = p0 as AdsConfig
            val controller = target as AdController
            // Returns true when the controller has no instance yet, or when the enabled flag
            // differs between the stored and the incoming config. Example: an existing instance
            // with both configs enabled yields false.
            if (controller.instance == null) true else controller.config.isEnabled() != config.isEnabled()
        }
        7 -> {
            // Migrates the stored vendor list state to the newly loaded vendor list
            val vendorListData = (p0 as ValueHolder).value as VendorListData
            // Reads the stored consent state and vendor-list state info, derives replacements for
            // the newly loaded list, then logs them and saves them.
            val initializer = target as ConsentInitializer
            val settings = initializer.settings
            var state = settings.getState() as ConsentState
            val stateInfo = settings.getVendorListStateInfo()
            val newStateInfo: VendorListStateInfo?
            val oldState: ConsentState
            // With no stored info, only the state's ordinal decides. Ordinal 1 builds info with
            // every flag true, ordinal 2 with every flag false, and ordinals 0 and 3 build no
            // info, so nothing is saved for them.
            if (stateInfo == null) {
                when (state.ordinal) {
                    0 -> {
                        oldState = state
                        newStateInfo = null
                    }
                    1 -> {
                        newStateInfo = VendorListStateFactory.fromVendorList(vendorListData, true, true, true, true)
                        oldState = state
                    }
                    2 -> {
                        newStateInfo = VendorListStateFactory.fromVendorList(vendorListData, false, false, false, false)
                        oldState = state
                    }
                    3 -> {
                        oldState = state
                        newStateInfo = null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                val rejected = ConsentState.REJECTED
                val accepted = ConsentState.ACCEPTED
                val legIntPurposes = stateInfo.legIntPurposes
                val purposes = stateInfo.purposes
                val specification = stateInfo.specification
                var migratedState: ConsentState
                // Specification 3 keeps the stored state. Any other specification gives PARTIAL,
                // except that a non-ACCEPTED state with both purpose sets empty gives REJECTED.
                // Example: specification 2 with ACCEPTED yields PARTIAL even when every purpose is
                // set.
                if (specification == 3) {
                    migratedState = state
                } else {
                    migratedState = ConsentState.PARTIAL
                    if (state != accepted) {
                        if (purposes.isEmpty()) {
                            if (legIntPurposes.isEmpty()) {
                                migratedState = rejected
                            } else {
                                // scans for the first set bit; the result is not used
                                val length = legIntPurposes.length
                                var i = 0
                                while (i < length && !legIntPurposes.get(i)) {
                                    i++
                                }
                            }
                        } else {
                            // scans for the first set bit; the result is not used
                            val length = purposes.length
                            var i = 0
                            while (i < length && !purposes.get(i)) {
                                i++
                            }
                        }
                    }
                }
                val vendors = vendorListData.vendors
                val legIntVendors = stateInfo.legIntVendors
                val consentVendors = stateInfo.vendors
                // Specification 3 keeps the stored specification and purpose sets and only remaps
                // vendors; other specifications also rebuild the purpose sets and take the new
                // list's specification.
                if (specification == 3) {
                    val purposeVendorIds = VendorListUtils.purposeVendorIds(vendors)
                    val legIntVendorIds = VendorListUtils.legIntVendorIds(vendors)
                    val maxVendorId = VendorListUtils.maxVendorId(vendors)
                    oldState = state
                    // The vendor bitsets start all false and are sized from the new list, so
                    // vendors missing from the new list lose their entries and newly listed
                    // vendors start without consent.
                    val newVendors = VendorListStateFactory.createBitSet(maxVendorId, false, null)
                    val newLegIntVendors = VendorListStateFactory.createBitSet(maxVendorId, false, null)
                    // A REJECTED state skips the loop and leaves every vendor bit false.
                    if (migratedState != rejected) {
                        for (vendor in vendors) {
                            val vendorId = vendor.id
                            // Vendors whose id exceeds the stored bitset length keep their false
                            // bits. Consent needs the vendor to be listed for purposes and to have
                            // had stored consent, and it must either have one of its purposes set
                            // in the stored purposes or be purpose-free.
                            if (vendorId <= consentVendors.length) {
                                val consent = if (purposeVendorIds.contains(vendorId) && consentVendors.get(vendorId)) {
                                    vendor.purposes.any { purposes.get(it.id) } ||
                                        VendorListUtils.purposeFreeVendorIds(vendors).contains(vendorId)
                                } else {
                                    false
                                }
                                newVendors.set(vendorId, consent)
                                // Legitimate interest needs the vendor to be listed for it and to
                                // have had it before, with at least one of its legitimate-interest
                                // purposes still set.
                                val legitimateInterest = legIntVendorIds.contains(vendorId) &&
                                    legIntVendors.get(vendorId) &&
                                    vendor.legIntPurposes.any { legIntPurposes.get(it.id) }
                                newLegIntVendors.set(vendorId, legitimateInterest)
                            }
                        }
                    }
                    val migrateLog = ConsentLog.log
                    val level = Level.CONFIG
                    if (migrateLog.enabled) {
                        migrateLog.logger.log(
                            level,
                            "[Migrate] vendorList ${stateInfo.version} -> ${vendorListData.version}"
                        )
                    }
                    // Only the version moves to the new list; the specification and purpose sets
                    // are carried over from the stored info.
                    newStateInfo = VendorListStateInfo.create(
                        stateInfo.specification,
                        vendorListData.version,
                        stateInfo.purposes,
                        stateInfo.legIntPurposes,
                        newVendors,
                        newLegIntVendors
                    )
                } else {
                    oldState = state
                    val purposeVendorIds = VendorListUtils.purposeVendorIds(vendors)
                    val legIntVendorIds = VendorListUtils.legIntVendorIds(vendors)
                    val maxVendorId = VendorListUtils.maxVendorId(vendors)
                    val newVendors = VendorListStateFactory.createBitSet(maxVendorId, false, null)
                    val newLegIntVendors = VendorListStateFactory.createBitSet(maxVendorId, false, null)
                    val maxPurposeId = VendorListUtils.maxPurposeId(vendorListData.purposes)
                    val newPurposes = VendorListStateFactory.createBitSet(maxPurposeId, false, null)
                    val newLegIntPurposes = VendorListStateFactory.createBitSet(maxPurposeId, false, null)
                    // An ACCEPTED state sets every purpose id listed by VendorListUtils, and
                    // otherwise each listed id keeps its stored bit. Example: stored purposes
                    // {1,3} under PARTIAL give {1,3}; ids absent from the lists stay false.
                    val acceptAll = state == accepted
                    for (number in VendorListUtils.purposeIds) {
                        val purposeId = number.toInt()
                        newPurposes.set(purposeId, acceptAll || purposes.get(purposeId))
                    }
                    for (number in VendorListUtils.legIntPurposeIds) {
                        val purposeId = number.toInt()
                        newLegIntPurposes.set(purposeId, acceptAll || legIntPurposes.get(purposeId))
                    }
                    if (migratedState != rejected) {
                        for (vendor in vendors) {
                            val vendorId = vendor.id
                            if (vendorId <= consentVendors.length) {
                                val consent = if (purposeVendorIds.contains(vendorId) && consentVendors.get(vendorId)) {
                                    // Unlike the specification 3 branch, vendors here are checked
                                    // against the rebuilt purpose sets rather than the stored
                                    // ones.
                                    vendor.purposes.any { newPurposes.get(it.id) } ||
                                        VendorListUtils.purposeFreeVendorIds(vendors).contains(vendorId)
                                } else {
                                    false
                                }
                                newVendors.set(vendorId, consent)
                                val legitimateInterest = legIntVendorIds.contains(vendorId) &&
                                    legIntVendors.get(vendorId) &&
                                    vendor.legIntPurposes.any { newLegIntPurposes.get(it.id) }
                                newLegIntVendors.set(vendorId, legitimateInterest)
                            }
                        }
                    }
                    val migrateLog = ConsentLog.log
                    val level = Level.CONFIG
                    val enabled = migrateLog.enabled
                    val logger = migrateLog.logger
                    if (enabled) {
                        logger.log(level, "[Migrate] specification $specification -> ${vendorListData.specification}")
                    }
                    if (migrateLog.enabled) {
                        logger.log(level, "[Migrate] purposes $purposes -> $newPurposes")
                    }
                    if (migrateLog.enabled) {
                        logger.log(level, "[Migrate] legInt $legIntPurposes -> $newLegIntPurposes")
                    }
                    // The saved info takes the new list's specification, so a later migration goes
                    // through the specification 3 branch only if that list reports 3.
                    newStateInfo = VendorListStateInfo.create(
                        vendorListData.specification,
                        vendorListData.version,
                        newPurposes,
                        newLegIntPurposes,
                        newVendors,
                        newLegIntVendors
                    )
                }
                // The migrated state replaces the stored one from here on, so both the log line
                // and the save below use it.
                state = migratedState
            }
            val log = ConsentLog.log
            val level = Level.CONFIG
            if (log.enabled) {
                // oldState still holds the state read at the start, so the log shows the
                // transition from before to after the migration.
                val hasStateInfo = stateInfo != null
                log.logger.log(
                    level,
                    "[ConsentMigrate] VendorList change detected, state=$oldState -> newState=$state, has vendorListStateInfo=$hasStateInfo"
                )
            }
            // Nothing is written when no new info was derived, which leaves the stored settings as
            // they were.
            if (newStateInfo != null) {
                initializer.settings.save(state, vendorListData, newStateInfo)
            }
            Unit
        }
        // Returns the sender's current network availability, whatever argument is passed.
        8 -> {
            (target as EventSender).connectivity.isNetworkAvailable()
        }
        else -> {
            val deleted = p0 as Int?
            val log = (target as CleanUpOutdatedEventController).log
            val level = Level.INFO
            // Logs the deleted count at INFO only when logging is enabled; a null count prints as
            // "null".
            if (log.enabled) {
                log.logger.log(level, "[CLEAN] Outdated events clean up finished, deleted: $deleted")
            }
            Unit
        }
    }
}
