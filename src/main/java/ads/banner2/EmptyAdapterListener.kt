/*
 * A no-op AdapterListener: every callback, from attempt and request through result, success,
 * failure, impression and finish, returns at once, so it fits wherever a listener is required but
 * no reaction is wanted.
 */
package ads.banner2

import impression.ImpressionId
import brivitra.AttemptKey
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import postbidevents.AdapterListener

/**
 * Adapter listener with empty body.
 */
class EmptyAdapterListener : AdapterListener {

    override fun onResult(result: DalvaVelRequestResult<*>, attemptKey: AttemptKey) {
    }

    /**
     * onSuccess and onFailure both receive a nullable Success result; both are ignored.
     */
    override fun onSuccess(result: DalvaVelRequestResult.Success<*>?) {
    }

    override fun onFailure(result: DalvaVelRequestResult.Success<*>?) {
    }

    override fun onFinished() {
    }

    override fun onAdapterRequest(
        adapter: DalvaVelAdapter<*, *>,
        result: DalvaVelRequestResult.Success<*>
    ) {
    }

    override fun onAttempt(adapter: DalvaVelAdapter<*, *>, attemptKey: AttemptKey) {
    }

    override fun onImpression(impressionId: ImpressionId, revenue: Long) {
    }
}
