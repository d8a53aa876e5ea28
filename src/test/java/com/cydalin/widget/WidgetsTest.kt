package com.cydalin.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.view.inputmethod.EditorInfo
import com.cydalin.views.MyEditText
import com.cydalin.whatsapp.toios.otherview.GjySerialnumberLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun htmlTextShowsItsMarkupAsFormatting() {
        val text = HtmlTextView(context)
        text.text = "<b>Allow</b> access"
        assertEquals("Allow access", text.text.toString())
        assertTrue(text.text is Spanned)
    }

    @Test
    fun aPastedKeyFillsTheKeyGridAndTheKeyboardsDeleteInAnEmptyCellEmptiesThePreviousOne() {
        val grid = GjySerialnumberLayout(context)
        val key = "0123456789ABCDEF".repeat(4)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("key", key))
        grid.findViewById<MyEditText>(0).onTextContextMenuItem(android.R.id.paste)
        assertEquals(key.lowercase(), grid.text)

        val last = grid.findViewById<MyEditText>(63)
        repeat(2) { last.onCreateInputConnection(EditorInfo())!!.deleteSurroundingText(1, 0) }
        assertEquals(key.lowercase().dropLast(2) + "  ", grid.text)
        assertTrue(grid.findViewById<MyEditText>(62).isFocused)
    }
}
