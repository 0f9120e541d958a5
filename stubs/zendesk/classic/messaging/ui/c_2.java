package zendesk.classic.messaging.ui;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.AttachmentMessageItem;
import app.chat.ui.AvatarBinder;
import app.chat.ui.AvatarStateMapper;
import app.chat.ui.ChatState;
import app.chat.ui.ItemDescriptor;
import app.chat.ui.MessageListState;
import app.chat.ui.ResponseOptionClickListener;
import app.chat.ui.TextMessageItem;
import app.messaging.AvatarInfo;
import messagingconfig.ChatOptions;
import messagingevents.EventTracker;
import zendesk.classic.messaging.h;

import com.lorrafen.hidden.spots.R;

/**
 * Stand-in for the Zendesk classic messaging SDK's cell factory (under its packed name): turns the
 * conversation into the list's cells, the typing agent last under the key [h].
 */
public class c_2 {
    public static final String h = "typing_indicator";

    private final ChatState chatState;
    private final ChatOptions options;
    private final EventTracker eventTracker;
    private final zendesk.classic.messaging.c_2 eventFactory;
    private final AvatarBinder avatarBinder;
    private final AvatarStateMapper avatarMapper;

    /** The actions of a user's message [b]: they go to the event sink [a]. */
    public static final class a_2 {
        public final EventTracker a;
        public final zendesk.classic.messaging.h.j_2 b;

        public a_2(EventTracker a, zendesk.classic.messaging.h.j_2 b) {
            this.a = a;
            this.b = b;
        }
    }

    public c_2(ChatState chatState, ChatOptions options, EventTracker eventTracker, zendesk.classic.messaging.c_2 eventFactory,
               AvatarBinder avatarBinder, AvatarStateMapper avatarMapper, boolean hideInputOnAction) {
        this.chatState = chatState;
        this.options = options;
        this.eventTracker = eventTracker;
        this.eventFactory = eventFactory;
        this.avatarBinder = avatarBinder;
        this.avatarMapper = avatarMapper;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<ItemDescriptor> a(List<h> items, AvatarInfo typingAgent) {
        List<ItemDescriptor> cells = new ArrayList<>();
        for (h item : items) {
            if (item instanceof h.TextQuery) {
                h.TextQuery text = (h.TextQuery) item;
                cells.add(new ItemDescriptor(item.id, new TextMessageItem(item.id, chatState.cellProps(), new a_2(eventTracker, text), text.text),
                        R.layout.zui_cell_end_user_message, EndUserMessageView.class));
            } else if (item instanceof h.d) {
                h.d file = (h.d) item;
                cells.add(new ItemDescriptor(item.id, new AttachmentMessageItem(item.id, chatState.cellProps(), new a_2(eventTracker, file), file.file),
                        R.layout.zui_cell_end_user_message, EndUserMessageView.class));
            } else if (item instanceof h.AgentText) {
                h.AgentText text = (h.AgentText) item;
                cells.add(new ItemDescriptor(item.id, new AgentMessageView.Cell(text.agent.b, text.text, avatarMapper.toAvatarState(text.agent), avatarBinder, chatState.cellProps()),
                        R.layout.zui_cell_agent_message, AgentMessageView.class));
            } else if (item instanceof h.i_2) {
                h.i_2 options = (h.i_2) item;
                cells.add(new ItemDescriptor(item.id, new MessageListState(options.options, new ResponseOptionClickListener(eventTracker, eventFactory, options), chatState.cellProps()),
                        R.layout.zui_cell_response_options, ResponseOptionsView.class));
            }
        }
        if (typingAgent != null) {
            cells.add(new ItemDescriptor(h, avatarMapper.toAvatarState(typingAgent), R.layout.zui_cell_typing_indicator, TypingIndicatorView.class));
        }
        return cells;
    }
}
