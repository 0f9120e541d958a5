package com.smaato.sdk.video.vast.widget.icon;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

/** Stand-in for the Smaato video SDK's factory of the industry icon's presenter. */
public class IconPresenterFactory {
    public VastElementPresenter create(Logger logger, VastMediaFileScenario scenario) {
        return new VastElementPresenter();
    }
}
