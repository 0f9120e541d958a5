package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's error tracker: records the error codes it is told of. */
public class VastErrorTracker {
    public final List<Integer> errorCodes = new ArrayList<>();

    public void track(PlayerState playerState) {
        errorCodes.add(playerState.errorCode);
    }
}
