/*
 * Three LiveData fields hold the conversation items, the typing author and the composer value.
 * Items start as an empty list, and add appends to them.
 */
package app.messaging;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's state: the conversation's items, the agent typing now (null when none) and the
 * composer's state. The screen shows whatever is set here.
 */
public final class MessagingState {
    public final MutableLiveData<List<zendesk.classic.messaging.h>> items = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<AvatarInfo> typingAgent = new MutableLiveData<>(null);
    public final MutableLiveData<zendesk.classic.messaging.ui.e> composer = new MutableLiveData<>();

    /** Appends [item] to the conversation. */
    public void add(zendesk.classic.messaging.h item) {
        // Copies the current list instead of mutating it, so observers see a new list object on
        // every change.
        List<zendesk.classic.messaging.h> next = new ArrayList<>(items.getValue());
        next.add(item);
        // LiveData.setValue must be called on the main thread.
        items.setValue(next);
    }
}
