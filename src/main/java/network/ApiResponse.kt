package network

import org.json.JSONObject

/**
 * A server's answer to an upload: [error] is set when the request failed, [jsonObject] holds the
 * JSON body when there was one.
 */
class ApiResponse(val error: String?, val jsonObject: JSONObject?)
