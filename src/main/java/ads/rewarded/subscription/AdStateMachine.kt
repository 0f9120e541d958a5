/*
 * Turns ad and activity status codes into calls on a state holder that starts from w(0). Setting
 * either code sends the new value to applyAdState only while the other code is 0 or 8.
 */
package ads.rewarded.subscription

class AdStateMachine {
    val state: hz.a_2<Int> = hz.a_2.w(0)
    var activityState: Int = 8
        set(value) {
            field = value
            if (adState == 8 || adState == 0) {
                applyAdState(value)
            }
        }
    var adState: Int = 8
        set(value) {
            field = value
            if (activityState == 0 || activityState == 8) {
                applyAdState(value)
            }
        }

    init {
        state.s(CallbackLogger.INSTANCE)
    }

    fun applyAdState(newState: Int) {
        when (newState) {
            3 -> state.b(2)
            4, 7 -> state.b(5)
            5 -> state.b(3)
            6 -> state.b(4)
            // Code 8 passes 0 only when neither code is 0, and otherwise passes 1.
            8 -> if (activityState != 0 && adState != 0) {
                state.b(0)
            } else {
                state.b(1)
            }
            // Code 0 passes 1 unless x() already returns 1.
            0 -> if (state.x() != 1) {
                state.b(1)
            }
        }
    }
}
