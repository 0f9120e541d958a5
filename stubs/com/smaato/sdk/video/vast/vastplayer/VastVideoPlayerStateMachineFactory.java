package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.model.VastScenario;

/** Stand-in for the Smaato video SDK's factory of the player's state machine. */
public class VastVideoPlayerStateMachineFactory {
    public StateMachine create(VastScenario scenario) {
        return new StateMachine();
    }
}
