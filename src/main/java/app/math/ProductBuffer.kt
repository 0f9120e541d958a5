/*
 * Holds integer dimensions and a float scratch array sized to their product, which is computed
 * once when the buffer is constructed.
 */
package app.math

public class ProductBuffer(public var values: IntArray) {
    public var length: Int = ArrayProduct.product(values)
    public var scratch: FloatArray = FloatArray(length)

    public object ArrayProduct {
        public fun product(arr: IntArray): Int {
            if (arr.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")

            // Multiplies from left to right, so [2, 3, 4] gives 24. A single element is returned
            // as is, and an empty array throws.
            var accumulator = arr[0]
            for (index in 1..arr.lastIndex) {
                accumulator *= arr[index]
            }
            return accumulator
        }
    }
}
