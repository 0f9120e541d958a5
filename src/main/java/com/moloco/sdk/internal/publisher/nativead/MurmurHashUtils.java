/*
 * Hashing and character helpers. hashOf feeds an object's hashCode, or 0 for null, through
 * scramble. charToByte maps characters through the kotlinx CharMappings token table.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlinx.serialization.json.internal.CharMappings;

public final class MurmurHashUtils {
    public static int hashOf(Object value) {
      return scramble(value == null ? 0 : value.hashCode());
    }

    public static int scramble(int $this$scramble){
        // The multiply is done in long and cast back, keeping only the low 32 bits, so overflow
        // wraps instead of failing.
        int it2 = (int) (0xCC9E2D51L * $this$scramble);
        return (int) (0x1B873593L * Integer.rotateLeft(it2, 15));
    }

    public static final byte charToByte(char $this$charToByte) {
       // Only characters below '~' are looked up in the table; '~' and everything above it map to
       // 0.
       return ($this$charToByte < '~') ? CharMappings.CHAR_TO_TOKEN[$this$charToByte] : 0;
    }
}
