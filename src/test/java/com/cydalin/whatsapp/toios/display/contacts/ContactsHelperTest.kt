package com.cydalin.whatsapp.toios.display.contacts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.cydalin.whatsapp.toios.display.contacts.data.ContactManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import mt.cydalin.baselibrary.utils.UIUtils

@RunWith(RobolectricTestRunner::class)
class ContactsHelperTest {

    /** The phone's contacts: Ann with a mobile and a home number, Bob twice with one number, Cy without one. */
    open class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(p).apply {
                addRow(arrayOf(1L, StructuredName.CONTENT_ITEM_TYPE, "Ann Lee", "Ann Lee", null, null, null))
                addRow(arrayOf(1L, Phone.CONTENT_ITEM_TYPE, "Ann Lee", "+1 555-0100", "1", null, null))
                addRow(arrayOf(1L, Phone.CONTENT_ITEM_TYPE, "Ann Lee", "555 0199", "2", null, null))
                addRow(arrayOf(2L, Phone.CONTENT_ITEM_TYPE, "Bob", "5550123", "2", null, null))
                addRow(arrayOf(3L, Phone.CONTENT_ITEM_TYPE, "Bob", "555-0123", "2", null, null))
                addRow(arrayOf(4L, StructuredName.CONTENT_ITEM_TYPE, "Cy", "Cy", null, null, null))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** Bob three times: with one number, another, then the first again. */
    class NumberComesBack : Contacts() {
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(p).apply {
                listOf("5550123", "5550199", "5550123").forEachIndexed { i, number ->
                    addRow(arrayOf(i + 1L, Phone.CONTENT_ITEM_TYPE, "Bob", number, "2", null, null))
                }
            }
    }

    @Test
    fun exportsEachContactWithItsMobileNumberOnce() {
        UIUtils.init(RuntimeEnvironment.getApplication(), 1, "1.0", false) // as MSInitViewModel.initMSConfig does
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        ContactManager(RuntimeEnvironment.getApplication()).clearCaches()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "contacts.json")

        ContactsHelper.saveContactToFile(file.path)

        val contacts = JSONObject(file.readText()).getJSONArray("contacts")
        assertEquals(2, contacts.length())
        assertEquals("Ann Lee", contacts.getJSONObject(0).getString("FullName"))
        assertEquals("555 0199", contacts.getJSONObject(0).getString("PhoneNumber"))
        assertEquals("Bob", contacts.getJSONObject(1).getString("GivenName"))
    }

    @Test
    fun aNameWhoseNumberComesBackAfterAnotherIsExportedOncePerNumber() {
        UIUtils.init(RuntimeEnvironment.getApplication(), 1, "1.0", false)
        Robolectric.setupContentProvider(NumberComesBack::class.java, ContactsContract.AUTHORITY)
        ContactManager(RuntimeEnvironment.getApplication()).clearCaches()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "contacts.json")

        ContactsHelper.saveContactToFile(file.path)

        val contacts = JSONObject(file.readText()).getJSONArray("contacts")
        assertEquals(listOf("5550123", "5550199"), (0 until contacts.length()).map { contacts.getJSONObject(it).getString("PhoneNumber") }.sorted())
    }

    /** The list's index letter: a Chinese name's pinyin initial, a Cyrillic name's own first letter. */
    @Test
    fun aNameIsFiledUnderTheInitialOfItsOwnAlphabet() {
        assertEquals("Z", ContactsHelper.sortContactsCN("张三"))
        assertEquals("А", ContactsHelper.sortContactsCN("анна"))
    }
}
