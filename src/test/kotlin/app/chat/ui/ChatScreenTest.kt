/*
 * Tests MessagingActivity under Robolectric. chat() fills the conversation with an agent message,
 * a delivered user query, an entry holding two options and a typing agent, then settles. Tests
 * read the list's adapter count and the visible texts of its cells to check what is shown. They
 * read the types of model.events, in order, to check what the UI reported. settle is needed after
 * every change because the list's diffing result reaches the main thread only after some delay.
 */
package app.chat.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.lorrafen.hidden.spots.R
import app.ui.attachment.AttachmentMenuDialog
import app.messaging.AvatarInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import zendesk.classic.messaging.MessagingActivity
import zendesk.classic.messaging.b
import zendesk.classic.messaging.h
import zendesk.classic.messaging.ui.e

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    /**
     * The agent used for messages and for typing; the avatar initial "A" in the cell texts comes
     * from the name "Anna".
     */
    private val anna = AvatarInfo("Anna", "agent-1", null)

    /**
     * Produces four list items: the three added entries plus a row for the typing agent.
     */
    private fun chat(): MessagingActivity = Robolectric.buildActivity(MessagingActivity::class.java).setup().get().apply {
        conversation.add(h.AgentText("1", anna, "Hi! How can I help?"))
        conversation.add(h.TextQuery("2", h.j_2.a_2.DELIVERED, "My coins are gone"))
        conversation.add(h.i_2("3", listOf(h.h_2("a", "Restore purchases"), h.h_2("b", "Talk to an agent"))))
        conversation.typingAgent.value = anna
        settle()
    }

    /** The list's differ works on a background thread and posts its result to the main one. */
    private fun settle() = repeat(50) { Thread.sleep(10); ShadowLooper.idleMainLooper() }

    /**
     * Walks each cell depth-first and collects the text of every visible TextView in child order.
     * Hidden texts are skipped, so the expected list also checks visibility.
     */
    private fun MessagingActivity.cellTexts(): List<String> = (0 until list.childCount).flatMap { i ->
        val texts = mutableListOf<String>()
        fun collect(v: android.view.View) {
            if (v is TextView && v.visibility == android.view.View.VISIBLE) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(list.getChildAt(i))
        texts
    }

    private fun MessagingActivity.events() = model.events.map { it.type }

    @Test
    fun conversationFromTheStateShowsInTheListWithAvatarsOptionsAndTyping() {
        val chat = chat()
        assertEquals(4, chat.list.adapter!!.itemCount)
        // The trailing "A" and " •••" come from the typing row; removing the typing agent drops
        // the count from 4 to 3.
        assertEquals(listOf("A", "Anna", "Hi! How can I help?", "My coins are gone", "Delivered", "Restore purchases", "Talk to an agent", "A", " •••"), chat.cellTexts())
        // The typing agent goes away with the state.
        chat.conversation.typingAgent.value = null
        settle()
        assertEquals(3, chat.list.adapter!!.itemCount)
    }

    @Test
    fun typingAndSendingTextReachTheEventSink() {
        val chat = chat()
        chat.conversation.composer.value = e(true, null, InputType.TYPE_CLASS_TEXT)
        // One idle lets the input box pick up the new composer value before its hint is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Type a message…", chat.inputBox.c.hint)
        // Send stays disabled while the input is empty and becomes enabled once text is entered.
        assertFalse(chat.inputBox.send.isEnabled)

        chat.inputBox.c.setText("Where are my coins?")
        assertTrue(chat.inputBox.send.isEnabled)
        chat.inputBox.send.performClick()
        settle()
        // Entering text reports typing_started; the send reports text_input carrying the text.
        assertEquals(listOf("typing_started", "text_input"), chat.events())
        assertEquals("Where are my coins?", (chat.model.events[1] as b.TextInput).text)
        assertEquals("", chat.inputBox.c.text.toString())
        // The input is cleared and the sent text adds one item: 5 - 1 = 4.
        assertEquals(4, chat.list.adapter!!.itemCount - 1)
        // Idling for 2 000 ms runs the delayed work that reports typing_stopped.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("typing_stopped", chat.events().last())
    }

    @Test
    fun pickingMediaSendsTheFiles() {
        val chat = chat()
        // The attachments button opens the attachment menu; its media item starts the picker and closes the menu.
        chat.inputBox.d_3.performClick()
        val menu = ShadowDialog.getLatestDialog() as AttachmentMenuDialog
        assertTrue(menu.isShowing)
        menu.findViewById<TextView>(R.id.menu_item_media)!!.performClick()
        assertFalse(menu.isShowing)
        // The media item started a picker for a result; answering it with RESULT_OK and a content
        // URI makes the chat send that file.
        val picker = shadowOf(chat).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/42")
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        settle()
        val sent = chat.model.events.single() as b.FilesSent
        assertEquals(listOf(photo), sent.files.map { it.uri })
        // One files event with the picked URI, and the list grows from 4 to 5 items.
        assertEquals(5, chat.list.adapter!!.itemCount)
    }

    @Test
    fun aPickedResponseOptionStaysAloneAndIsReported() {
        val chat = chat()
        val options = (0 until chat.list.childCount).map { chat.list.getChildAt(it) }
            .filterIsInstance<zendesk.classic.messaging.ui.ResponseOptionsView>().single()
        // Taps the option at index 1, "Talk to an agent", whose id is "b".
        options.getChildAt(1).performClick()
        options.getChildAt(0).performClick() // only the first tap counts
        settle()
        assertEquals(listOf("response_option_clicked"), chat.events())
        assertEquals("b", (chat.model.events.single() as b.m_2).option.a)
        // Only the picked option remains in the options view's list.
        assertEquals(listOf("Talk to an agent"), options.b.currentList.map { it.b })
    }

    /** Long-presses the user's message [text]; its menu lists the entries it offers. */
    private fun MessagingActivity.longPress(text: String): ListView {
        // Finds the single end-user cell whose first nested TextView shows the given text; single
        // throws if there are none or several.
        val cell = (0 until list.childCount).map { list.getChildAt(it) }
            .filterIsInstance<zendesk.classic.messaging.ui.EndUserMessageView>()
            .single { ((it.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text == text }
        cell.getChildAt(0).performLongClick()
        ShadowLooper.idleMainLooper()
        // The menu is the application's latest popup window, and its content is a ListView of menu
        // items.
        return shadowOf(application).latestPopupWindow.contentView as ListView
    }

    private fun ListView.titles() = (0 until adapter.count).map { (adapter.getItem(it) as MenuItem).title.toString() }

    @Test
    fun aLongPressedMessageOffersCopyAndAFailedOneAlsoRetryAndDeleteOfThatMessage() {
        val chat = chat()
        chat.conversation.add(h.TextQuery("4", h.j_2.a_2.FAILED, "Anyone there?"))
        settle()
        assertEquals(listOf("Copy"), chat.longPress("My coins are gone").titles())
        val failed = chat.longPress("Anyone there?")
        // Only the failed message offers Retry and Delete besides Copy.
        assertEquals(listOf("Copy", "Retry", "Delete"), failed.titles())
        // Position 1 is "Retry", and the reported event carries the failed message's id "4".
        failed.performItemClick(null, 1, 0)
        assertEquals("4", (chat.model.events.single() as b.j_2).id)
    }

    @Test
    fun jumpToBottomShowsTheLastMessage() {
        val chat = chat()
        // 4 items plus 30 messages gives 34 items, so 33 is the index of the last one.
        repeat(30) { chat.conversation.add(h.AgentText("m$it", anna, "Message $it")) }
        settle()
        chat.list.scrollToPosition(0)
        settle()
        val layout = chat.list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        // After scrolling to the top, the last visible position is below 30, so the final items
        // are off screen.
        assertTrue(layout.findLastVisibleItemPosition() < 30)
        chat.jump.performClick()
        settle()
        // The jump shows the list's final item, at position 33.
        assertEquals(33, layout.findLastVisibleItemPosition())
    }

    @Test
    fun avatarsShowAnImageElseALetterInitialElseTheDefaultIcon() {
        val view = zendesk.classic.messaging.ui.AvatarView(org.robolectric.RuntimeEnvironment.getApplication(), null)
        val binder = AvatarBinder()
        // Three inputs: an info with a drawable, a name starting with a letter, and a name
        // starting with a digit.
        binder.bind(AvatarStateMapper.toAvatarState(AvatarInfo("Anna", "a", android.R.drawable.star_on)), view)
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.GONE), listOf(view.b.visibility, view.c.visibility))
        binder.bind(AvatarStateMapper.toAvatarState(AvatarInfo("bob", "b", null)), view)
        // The initial keeps the name's lowercase letter: "bob" gives "b".
        assertEquals("b", view.c.text.toString())
        assertEquals(android.view.View.VISIBLE, view.c.visibility)
        binder.bind(AvatarStateMapper.toAvatarState(AvatarInfo("7even", "c", null)), view)
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.GONE), listOf(view.b.visibility, view.c.visibility))
        // A name starting with a digit gets no letter initial and falls back to the default avatar
        // drawable.
        assertEquals(com.lorrafen.hidden.spots.R.drawable.zui_ic_default_avatar_16, shadowOf(view.b.drawable).createdFromResId)
    }
}
