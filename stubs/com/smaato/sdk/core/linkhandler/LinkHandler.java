package com.smaato.sdk.core.linkhandler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Stand-in for the Smaato SDK's link handler: opens a click-through URL with a VIEW intent. */
public class LinkHandler {
    final Context context;

    public LinkHandler(Context context) {
        this.context = context;
    }

    public void handleUrlOnBackGround(String url, Runnable onSuccess, Runnable onError) {
        if (TextUtils.isEmpty(url)) {
            if (onError != null) onError.run();
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (onSuccess != null) onSuccess.run();
        } catch (RuntimeException e) {
            if (onError != null) onError.run();
        }
    }
}
