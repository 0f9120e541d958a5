package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's playable scenario of an InLine ad. */
public final class VastScenario {
    public final VastMediaFileScenario vastMediaFileScenario;

    public VastScenario(VastMediaFileScenario vastMediaFileScenario) {
        this.vastMediaFileScenario = vastMediaFileScenario;
    }
}
