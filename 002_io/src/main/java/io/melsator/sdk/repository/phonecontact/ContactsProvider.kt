/*
 * Turns the contacts provider's phone-number rows into one PhoneContact per contact id. The rows
 * come from a single query that keeps only rows with a non-null number, optionally filters by
 * name, and orders by name without regard to case. Rows are grouped in the order they are first
 * seen, so the name order holds after merging. Paging is applied only after the whole result has
 * been read.
 */
package io.melsator.sdk.repository.phonecontact

import android.content.Context
import android.provider.ContactsContract
import io.melsator.sdk.model.contact.PhoneContact

/**
 * Reads the phone's address book (READ_CONTACTS must be granted): every contact that has a phone
 * number, with all its numbers, sorted by display name.
 */
internal class ContactsProvider(private val context: Context) {

    /**
     * Contacts whose name contains [query] (all when blank), [limit] of them from [offset] on.
     */
    fun getContacts(query: String = "", offset: Int = 0, limit: Int = Int.MAX_VALUE): List<PhoneContact> {
        // The query text is bound through the ? placeholder and the args list, not pasted into the
        // selection string.
        val selection = StringBuilder("${ContactsContract.CommonDataKinds.Phone.NUMBER} IS NOT NULL")
        val args = mutableListOf<String>()
        if (query.isNotBlank()) {
            selection.append(" AND ${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} LIKE ?")
            // The % on both sides lets LIKE match the trimmed text anywhere in the name; for
            // example, " ann " matches "Joanna".
            args.add("%${query.trim()}%")
        }
        // A LinkedHashMap keeps contacts in the order their first row arrived. That order follows
        // the name sort, so the merged contacts stay sorted.
        val contacts = LinkedHashMap<Int, PhoneContact>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
            ),
            selection.toString(),
            args.toTypedArray(),
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} COLLATE NOCASE ASC",
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // The column indexes follow the projection order: 0 is the id, 1 the name, 2 the
                // photo and 3 the number.
                val id = cursor.getInt(0)
                val number = cursor.getString(3)?.trim().orEmpty()
                // Rows whose number is blank are skipped, so a contact with only blank numbers
                // never appears.
                if (number.isEmpty()) continue
                val known = contacts[id]
                // A later row for a known id only adds its number; distinct drops repeats, so two
                // rows with "555 1234" leave one entry. The name and photo are taken from the
                // contact's first row.
                contacts[id] = known?.copy(phoneNumbers = (known.phoneNumbers + number).distinct())
                    ?: PhoneContact(
                        contactId = id,
                        name = cursor.getString(1),
                        photoUri = cursor.getString(2),
                        phoneNumbers = listOf(number),
                    )
            }
        }
        // Offset and limit count merged contacts, not rows. For example, offset 20 with limit 10
        // gives the 21st to 30th contacts.
        return contacts.values.drop(offset).take(limit)
    }
}
