/*
 * Turns an AdsConfig into one INFO log entry that shows the rewarded ads setup as an indented
 * tree. The tree holds the global switch, the mediator's state, network, custom floors and reuse,
 * then the DalvaVel state, reuse and Pound flag, and a step-priority line for each of seven
 * networks. Everything, including the per-network description objects, is built only when the
 * logger is enabled.
 */
package rewarded.config

import ads.config.AdsConfig
import ads.config.AdsConfigConsumer
import pricing.AdPriceStepConfig
import quaterex.AdLogger as QuateRexLogger
import java.util.logging.Level

/**
 * Logs the rewarded ads config.
 */
internal class RewardedConfigLogger : AdsConfigConsumer() {

    override fun apply(config: AdsConfig) {
        val log = QuateRexLogger.instance
        // Checking first avoids building the descriptions and the message when logging is off.
        if (log.isEnabled) {
            val rewardedState = config.rewardedConfig.isEnabled().describeState()
            val mediatorState = config.rewardedConfig.getMediatorConfig().isEnabled.describeState()
            val mediatorNetwork = config.rewardedConfig.getMediatorConfig().mediatorAdNetwork.network.networkName
            val mediatorCustomFloor =
                config.rewardedConfig.getMediatorConfig().customFloorsConfig.describeFloorConfig()
            val mediatorReuse = config.rewardedConfig.getMediatorConfig().isMediatorReuse.describeState()
            val dalvaVelState = config.rewardedConfig.getDalvaVelConfig().isEnabled.describeState()
            // Reuse and Pound are logged as raw values rather than through describeState, so they
            // print in the value's own string form.
            val dalvaVelReuse = config.rewardedConfig.getDalvaVelConfig().isReuseEnabled
            val poundState = config.rewardedConfig.getDalvaVelConfig().poundConfig.isEnabled
            // Each network's DalvaVel rewarded config is wrapped in an AdPriceStepConfig only to
            // get its step priority description.
            val admobState = AdPriceStepConfig(config.adMobConfig.dalvaVelRewardedConfig).describeStepPriority()
            val bidMachineState = AdPriceStepConfig(config.bidMachineConfig.dalvaVelRewardedConfig).describeStepPriority()
            // The miroVan config's description appears under the Unity label in the message.
            val unityState = AdPriceStepConfig(config.miroVan.dalvaVelRewardedConfig).describeStepPriority()
            val ironState = AdPriceStepConfig(config.ironSourceConfig.dalvaVelRewardedConfig).describeStepPriority()
            val inMobiState = AdPriceStepConfig(config.inMobiConfig.getDalvaVelRewardedConfig()).describeStepPriority()
            val gamState = AdPriceStepConfig(config.googleAdManagerConfig.dalvaVelRewardedConfig).describeStepPriority()
            // The inneractive config's description appears under the DtExchange label.
            val exchangeState = AdPriceStepConfig(config.inneractiveConfig.dalvaVelRewardedConfig).describeStepPriority()

            // The leading space and newline start the tree on its own line, and the indentation
            // depth shows nesting under Rewarded, Mediator and DalvaVel.
            log.logger.log(
                Level.INFO,
                " \n" +
                        "    Rewarded($rewardedState)\n" +
                        "        Mediator($mediatorState)\n" +
                        "            -AdNetwork($mediatorNetwork)\n" +
                        "            -CustomFloor($mediatorCustomFloor)\n" +
                        "            -Reuse($mediatorReuse)\n" +
                        "        DalvaVel($dalvaVelState)\n" +
                        "            -Reuse($dalvaVelReuse)\n" +
                        "            -Pound($poundState)\n" +
                        "            -AdMob($admobState)\n" +
                        "            -BidMachine($bidMachineState)\n" +
                        "            -Unity($unityState)\n" +
                        "            -IronSource($ironState)\n" +
                        "            -InMobi($inMobiState)\n" +
                        "            -GoogleAdManager($gamState)\n" +
                        "            -DtExchange($exchangeState)\n" +
                        "        "
            )
        }
    }
}
