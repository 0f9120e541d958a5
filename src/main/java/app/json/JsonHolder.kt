package app.json

import com.google.gson.Gson

/**
 * The Gson the ETS tracker turns event params into JSON with (it carries the Bundle serializer).
 */
internal class JsonHolder(val gson: Gson)
