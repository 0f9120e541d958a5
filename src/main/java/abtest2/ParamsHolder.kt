/*
 * Holds a map of string parameters that is set after construction.
 */
package abtest2

class ParamsHolder {
    lateinit var params: Map<String, String>
}
