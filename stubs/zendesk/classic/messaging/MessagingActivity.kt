/*
 * Shows a chat built from the program's own chat code rather than Zendesk's: unlike Zendesk's
 * screen, which is opened through its builder with chat engines and a configuration, this one
 * reads nothing from its intent and needs no engine.
 */
package zendesk.classic.messaging

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.AvatarBinder
import app.chat.ui.ChatScrollState
import app.chat.ui.ChatState
import app.chat.ui.ChatWidgetProvider
import app.chat.ui.JumpToBottomClickListener
import app.chat.ui.MessageAdapter
import app.chat.ui.MessagingViewProvider
import app.chat.ui.ResponseOptionsViewProvider
import app.messaging.AttachmentListener
import app.messaging.ContentInfo
import app.messaging.MessageOptions
import app.messaging.MessagingModule
import app.messaging.MessagingState
import app.messaging.ResponseOptions
import app.messaging.SettingsHolder
import app.messaging.StateHolder
import app.signal.SignalHolder
import app.signal.ValueHolder
import app.ui.attachment.AttachmentMenuDialog
import app.ui.attachment.MediaPickerCallback
import messagingconfig.ChatOptions
import messagingevents.EventTrackerProvider
import zendesk.classic.messaging.ui.InputBox

/**
 * Stand-in for the Zendesk classic messaging SDK's chat screen. It builds the chat code's object
 * graph (the model behind [conversation], cell factory, composer, input consumer), shows the
 * conversation with the chat code's list adapter and scroll handling, a jump-to-bottom button and
 * the composer, and hosts the attachment pickers ([observer]).
 */
class MessagingActivity : AppCompatActivity(), MediaPickerCallback {
    /** The chat's state the screen shows; set items here to feed the conversation. */
    val conversation = MessagingState()
    val model = k_2(conversation)
    lateinit var observer: MediaPickerObserver
    lateinit var attachmentOptions: AttachmentOptions
    var photoUri: Uri? = null
    lateinit var inputBox: InputBox
    lateinit var list: RecyclerView
    lateinit var jump: Button
    private lateinit var files: ResponseOptions

    /** Where the attachment menu's permission checks run. */
    class AttachmentOptions(val context: Activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
        super.onCreate(savedInstanceState)
        /**
         * A fixed title; Zendesk's screen takes its toolbar title from the configuration it is
         * opened with.
         */
        title = "Support chat"
        observer = MediaPickerObserver(activityResultRegistry, this).also { lifecycle.addObserver(it) }
        attachmentOptions = AttachmentOptions(this)

        val module = MessagingModule(model)
        val eventFactory = c_2()
        val settings = SettingsHolder(true, listOf("Camera", "Photos and videos", "Document"))
        val stateHolder = StateHolder(module)
        files = stateHolder.get() as ResponseOptions
        val consumers = ResponseOptionsViewProvider(module, { eventFactory }, ValueHolder(settings), { MessageOptions() }, stateHolder)
        val composer = MessagingViewProvider(SignalHolder(this), module, ValueHolder(settings), { consumers.get() as zendesk.classic.messaging.ui.b }, { conversation }).get() as zendesk.classic.messaging.ui.d
        val cells = ChatWidgetProvider({ ChatState(8) }, { ChatOptions(true) }, EventTrackerProvider(module), { eventFactory }, { AvatarBinder() }, { false }).get() as zendesk.classic.messaging.ui.c_2

        val adapter = MessageAdapter(MessageAdapter.MessageDiffCallback())
        val layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        list = RecyclerView(this).apply { this.layoutManager = layoutManager; this.adapter = adapter }
        val scroll = ChatScrollState(list, layoutManager, adapter)
        jump = Button(this).apply { text = "\u2193"; setOnClickListener(JumpToBottomClickListener(scroll)) }
        inputBox = InputBox(this)
        composer.bind(inputBox)
        inputBox.setAttachmentsIndicatorClickListener { attachmentMenu().show() }

        val show = { adapter.submitList(cells.a(conversation.items.value!!, conversation.typingAgent.value)) }
        conversation.items.observe(this) { show() }
        conversation.typingAgent.observe(this) { show() }

        val top = FrameLayout(this).apply {
            addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(jump, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END or android.view.Gravity.BOTTOM))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(top, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(inputBox)
        })
    }

    /** The attachment menu, its choices handled by the chat code's [AttachmentListener]. */
    fun attachmentMenu(): AttachmentMenuDialog =
        AttachmentMenuDialog(this, Uri.parse("content://com.lorrafen.hidden.spots.files/photo.jpg"),
            listOf("Camera", "Photos and videos", "Document"), AttachmentListener(this))

    override fun onMediaSelected(uris: List<Uri>) {
        files.onResolved(uris.map { ContentInfo(it, it.lastPathSegment ?: it.toString()) })
    }

    override fun onPhotoTaken(photoUri: Uri) = onMediaSelected(listOf(photoUri))

    /** The pickers of the attachment menu; their results go to [callback]. */
    class MediaPickerObserver(private val registry: ActivityResultRegistry, private val callback: MediaPickerCallback) : DefaultLifecycleObserver {
        var documentPicker: ActivityResultLauncher<Array<String>>? = null
        var galleryPicker: ActivityResultLauncher<PickVisualMediaRequest>? = null
        private var camera: ActivityResultLauncher<Uri>? = null
        private var pendingPhoto: Uri? = null

        override fun onCreate(owner: LifecycleOwner) {
            documentPicker = registry.register("document", owner, ActivityResultContracts.OpenMultipleDocuments()) { callback.onMediaSelected(it) }
            galleryPicker = registry.register("gallery", owner, ActivityResultContracts.PickMultipleVisualMedia()) { callback.onMediaSelected(it) }
            camera = registry.register("camera", owner, ActivityResultContracts.TakePicture()) { taken ->
                val photo = pendingPhoto
                if (taken && photo != null) callback.onPhotoTaken(photo)
            }
        }

        fun takePhoto(photoUri: Uri) {
            pendingPhoto = photoUri
            camera?.launch(photoUri)
        }
    }

    companion object {
        val DOCUMENT_MIME_TYPES = arrayOf("application/pdf", "text/plain", "image/*")
    }
}
