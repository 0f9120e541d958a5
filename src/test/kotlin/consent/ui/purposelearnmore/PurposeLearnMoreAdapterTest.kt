/*
 * Fills the purpose learn-more list with headers, a text row and two vendor rows, then checks how
 * each row is bound. A vendor's consent state is shown only when one is given. The decor view is
 * drawn into a bitmap, which is saved only when the SCREENSHOTS directory is set. Finally it
 * checks that an unknown row type is rejected when a holder is created.
 */
package consent.ui.purposelearnmore

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.hidden.spots.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PurposeLearnMoreAdapterTest {

    @Test
    fun rowsShowTheirTextAndAVendorsConsentStateOnlyWhenItHasOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The AppCompat theme is set before any view is inflated, so the row layouts can resolve
        // their theme attributes.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = PurposeLearnMoreAdapter()
        adapter.items = listOf(
            PurposeLearnMoreHeaderData("Store information on a device"),
            PurposeLearnMoreTextData("Cookies and device identifiers may be stored."),
            PurposeLearnMoreHeaderData("2 vendors"),
            PurposeLearnMoreVendorItemData("Vendor A", 1, true),
            PurposeLearnMoreVendorItemData("Vendor B", 2, null),
        )
        list.adapter = adapter
        // MATCH_PARENT (-1) gives the list the window's full size, so the vendor rows are laid out
        // and the decor view has a non-zero size for the bitmap.
        activity.setContentView(list, FrameLayout.LayoutParams(-1, -1))
        // Idling the main looper runs layout, and only then do the view holders for the positions
        // exist.
        shadowOf(Looper.getMainLooper()).idle()

        val a = list.findViewHolderForAdapterPosition(3) as VendorViewHolder
        assertEquals("Vendor A", a.binding.title.text.toString())
        assertEquals(activity.getString(R.string.eb_consent_purpose_learn_more_vendor_state_accepted), a.binding.consentState.text.toString())
        val b = list.findViewHolderForAdapterPosition(4) as VendorViewHolder
        // A null consent state hides the label entirely instead of showing empty text.
        assertEquals(View.GONE, b.binding.consentState.visibility)
        assertEquals("Cookies and device identifiers may be stored.",
            (list.findViewHolderForAdapterPosition(1) as TextViewHolder).binding.text.text.toString())

        val root = activity.window.decorView
        // Drawing happens even without SCREENSHOTS, so a failure while drawing still fails the
        // test.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        System.getenv("SCREENSHOTS")?.let { dir ->
            java.io.File(dir, "learnmore.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        // A row type the list doesn't know has no holder.
        assertThrows(NoWhenBranchMatchedException::class.java) { adapter.onCreateViewHolder(list, 2) }
    }
}
