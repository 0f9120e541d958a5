/*
 * Handles a Graph API response. It calls the success handler for the owner's target only when the
 * response carries no error and its JSON has success set to true.
 */
package social.facebook

import com.facebook.GraphRequest
import graph.GraphApiResponse
import org.json.JSONException

class GraphRequestCallback(private val requestOwner: GraphRequestOwner) : GraphRequest.b {
    override fun a(response: GraphApiResponse) {
        val requestOwner = requestOwner
        try {
            val errorText = response.error

            if (errorText == null) {
                // A null json or a false flag leads to no call.
                if (response.json?.getBoolean("success") == true) {
                    GraphSuccessHandler.handleSuccess(requestOwner.target)
                }
            }
        } catch (error: JSONException) {
            // A response without a readable "success" flag is ignored
        }
    }
}
