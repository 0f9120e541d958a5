package com.smaato.sdk.video.vast.widget.companion;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

/** Stand-in for the Smaato video SDK's factory of the companion ad's presenter. */
public class CompanionPresenterFactory {
    public VastElementPresenter create(Logger logger, VastScenario scenario) {
        return new VastElementPresenter();
    }
}
