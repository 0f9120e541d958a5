package zr

import com.google.gson.annotations.SerializedName

/**
 * The JSON key of a config field: Gson's own annotation under the name the DTOs use.
 */
typealias c_2 = SerializedName
