package qr;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for an ad SDK's WebRTC library wrapper (obfuscated qr.z_2): the properties it still waits for, by name. */
public class z_2 {
    public final Map<String, Object> b = new HashMap<>();
}
