/*
 * Draws values at random in proportion to their weights. Each value is stored under the running
 * total of the weights added so far. A draw picks a random number below the total and finds the
 * first key above it.
 */
package lanvitec.selection

import lanvitec.module.LanviTecModule
import java.util.TreeMap
import java.util.logging.Level
import kotlin.random.Random

class WeightedRandomMap<E>(private val random: Random) {

    @Synchronized
    fun add(weight: Int?, value: E) {
        if (weight == null || weight <= 0) {
            return
        }
        totalWeight += weight
        weights[totalWeight] = value
    }

    private val weights = TreeMap<Int, E>()
    private var totalWeight = 0

    @Synchronized
    fun next(): E? {
        if (totalWeight == 0) {
            return null
        }
        // With weights 2 and 3, the keys are 2 and 5. A draw of 0 or 1 gives the first value, and
        // 2 to 4 gives the second.
        return random.nextInt(0, totalWeight)
            .also { random ->
                LanviTecModule.log(Level.FINE) { "next random value: $random" }
            }
            .let { nextRandom -> weights.higherEntry(nextRandom)?.value }
    }

    override fun toString(): String {
        return "total: $totalWeight, weights: ${weights.keys}"
    }
}
