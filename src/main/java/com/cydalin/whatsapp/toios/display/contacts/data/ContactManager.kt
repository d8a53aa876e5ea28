/*
 * Reads the phone's contacts from the contacts provider into TRawContact rows, one per raw
 * contact. The list read last is kept for every instance until clearCaches().
 */
package com.cydalin.whatsapp.toios.display.contacts.data

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.util.Base64
import com.cydalin.whatsapp.toios.display.contacts.data.bean.ITarget
import com.cydalin.whatsapp.toios.display.contacts.data.bean.TRawContact

class ContactManager(private val context: Context) {

    companion object {
        private var cache: ArrayList<TRawContact>? = null
    }

    fun clearCaches() {
        cache = null
    }

    fun getContactList(useCache: Boolean): ArrayList<TRawContact>? {
        if (useCache) cache?.let { return it }
        val contacts = LinkedHashMap<Long, TRawContact>()
        context.contentResolver.query(
            Data.CONTENT_URI,
            arrayOf(Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DISPLAY_NAME, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA15),
            null, null, null
        )?.use { c ->
            while (c.moveToNext()) {
                val contact = contacts.getOrPut(c.getLong(0)) { TRawContact() }
                if (contact.displayName == null) contact.displayName = c.getString(2)
                when (c.getString(1)) {
                    StructuredName.CONTENT_ITEM_TYPE -> {
                        contact.names.givenName = c.getString(4)
                        contact.names.familyName = c.getString(5)
                    }
                    Phone.CONTENT_ITEM_TYPE -> contact.numbers.add(ITarget.TypeItem().apply {
                        type = c.getString(4) ?: ""
                        value = c.getString(3) ?: ""
                    })
                    Organization.CONTENT_ITEM_TYPE ->
                        contact.organizations.add(TRawContact.Organization().apply { company = c.getString(3) })
                    Photo.CONTENT_ITEM_TYPE -> c.getBlob(6)?.let {
                        contact.icon = TRawContact.Icon().apply { data = Base64.encodeToString(it, Base64.NO_WRAP) }
                    }
                }
            }
        } ?: return null
        return ArrayList(contacts.values).also { cache = it }
    }
}
