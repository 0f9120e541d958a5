/*
 * Supplies a parameter map as a suspend function and stores it in the given holder.
 */
package abtest2

class ParamsProviderLambda(private val holder: ParamsHolder) : suspend (Map<String, String>) -> Unit {

    override suspend fun invoke(params: Map<String, String>) {
        holder.params = params
    }
}
