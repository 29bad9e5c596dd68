/*
 * Reads email and phone rows from the Android contacts provider, folds them into one PhoneContact
 * per contact id, and hands the result to the app database, whose DAO also serves paged,
 * query-filtered reads. fetchPhoneContacts runs the provider scan on the IO dispatcher and then
 * merges the scanned list into the DAO. Phone numbers are normalised to E.164 against a region
 * taken from the logged-in user's number or the device locale.
 */
package io.melsator.sdk.repository.phonecontact

import android.Manifest
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Contactables
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import android.util.SparseArray
import androidx.annotation.RequiresPermission
import androidx.paging.PagingSource
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.pagination.PhoneContactPaginationParams
import java.util.Locale
import kotlinx.coroutines.withContext

private const val TAG = "PhoneContactRepoImpl"

internal class PhoneContactRepoImpl(
    private val session: Session,
    private val database: AppDatabase,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
    private val context: Context,
) : PhoneContactRepo {

    /**
     * Paged reads come only from the database, never from the provider, so they show device
     * contacts only after a fetch has merged them. Filtering by params.query is left to the DAO.
     */
    override fun getPhoneContacts(params: PhoneContactPaginationParams): PagingSource<Int, PhoneContact> =
        database.phoneContactDao()
            .getPhoneContacts(params.query)

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    override suspend fun fetchPhoneContacts(): List<PhoneContact> =
        withContext(coroutineDispatcherProvider.io) {
            // `also` returns the scanned list unchanged after the merge, so callers get what was
            // read from the provider, not what the database then holds.
            fetchContacts().also { contacts ->
                database.phoneContactDao().mergePhoneContacts(contacts)
            }
        }

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    private fun fetchContacts(): List<PhoneContact> {
        val contacts = mutableListOf<PhoneContact>()
        val uri = Data.CONTENT_URI
        // When the provider returns no cursor, the result is an empty list, and fetchPhoneContacts
        // still merges that empty list.
        val cursor = context.contentResolver.query(
            uri,
            projection,
            selection,
            selectionArgs,
            sortOrder,
        ) ?: return emptyList()

        val mimetypeIndex = cursor.getColumnIndex(Data.MIMETYPE)
        val contactIdIndex = cursor.getColumnIndex(Data.CONTACT_ID)
        val displayNameIndex = cursor.getColumnIndex(Data.DISPLAY_NAME)
        val dataIndex = cursor.getColumnIndex(Data.DATA1)
        val photoIndex = cursor.getColumnIndex(Data.PHOTO_URI)
        val typeIndex = cursor.getColumnIndex(Data.DATA2)
        val accountTypeIndex = cursor.getColumnIndex(RawContacts.ACCOUNT_TYPE)
        val accountUpdateIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.CONTACT_LAST_UPDATED_TIMESTAMP)

        // Keyed by contact id, because one contact yields several Data rows (one per email or
        // number) that must accumulate on a single object. The contacts list keeps first-seen
        // order until the final sort.
        val contactMap = SparseArray<PhoneContact>()

        val phoneUtil = PhoneNumberUtil.getInstance()

        // Region comes from the logged-in user's phone number, falling back to the device locale.
        val currentCountryISO: String = run {
            val user = session.user
            if (!session.isLoggedIn() || user == null || user.username.isBlank()) {
                Locale.getDefault().country
            } else {
                // The username is parsed as digits without a leading plus. Prefixing "+" lets the
                // parser find the country code without a default region, and a parse failure
                // becomes null.
                val number = runCatching { phoneUtil.parse("+${user.username}", "") }.getOrNull()
                if (number == null || !phoneUtil.isValidNumber(number)) {
                    Locale.getDefault().country
                } else {
                    // For example, a valid number with country code 44 yields region "GB".
                    phoneUtil.getRegionCodeForCountryCode(number.countryCode)
                }
            }
        }
        while (cursor.moveToNext()) {
            val id = cursor.getInt(contactIdIndex)
            val photo = cursor.getString(photoIndex)
            val name = cursor.getString(displayNameIndex)
            val accountType = cursor.getString(accountTypeIndex)
            val type = cursor.getInt(typeIndex)
            val data = cursor.getString(dataIndex)
            val accountUpdateTimestamp = cursor.getLong(accountUpdateIndex)
            // Name, photo and account type come from the first row seen for an id. Values on later
            // rows for the same id are ignored.
            val contact = contactMap.get(id) ?: PhoneContact(id, name, photo, accountType, accountUpdateTimestamp).also {
                contactMap.put(id, it)
                contacts.add(it)
            }
            // Keeps the largest update timestamp seen across all of the contact's rows.
            if (contact.locallyUpdatedAt < accountUpdateTimestamp) {
                contact.locallyUpdatedAt = accountUpdateTimestamp
            }

            // The adds below work only if PhoneContact's lists accept additions.
            val numbers = contact.phoneNumbers as MutableList<String>
            val emails = contact.emails as MutableList<String>

            val mimeType = cursor.getString(mimetypeIndex)
            // Emails are added without the duplicate check that numbers get.
            if (mimeType == Email.CONTENT_ITEM_TYPE) {
                emails.add(data)
            } else if (mimeType == Phone.CONTENT_ITEM_TYPE) {
                val phoneNumber = try {
                    phoneUtil.parse(data, currentCountryISO)
                } catch (e: NumberParseException) {
                    // Unparseable input falls back to the region code followed by the raw text
                    // with one leading zero removed. For example, "0123" in region "DE" becomes
                    // "DE123".
                    val defaultNumber = "$currentCountryISO${data.removePrefix("0")}"
                    if (!numbers.contains(defaultNumber)) {
                        numbers.add(defaultNumber)
                    }
                    // Skips the validity check and moves on to the next cursor row.
                    continue
                }
                if (phoneUtil.isValidNumber(phoneNumber)) {
                    // E.164 gives a single form such as "+4930123456", so the same number written
                    // differently in two rows is stored once.
                    val number = phoneUtil.format(phoneNumber, PhoneNumberFormat.E164)
                    if (!numbers.contains(number)) {
                        numbers.add(number)
                    }
                } else {
                    val defaultNumber = "$currentCountryISO${data.removePrefix("0")}"
                    if (!numbers.contains(defaultNumber)) {
                        numbers.add(defaultNumber)
                    }
                }
            }
        }
        cursor.close()

        try {
            // Compares names uppercased in the default locale, making the order case-insensitive.
            // A failure is only logged, and the list is returned in whatever order it then has.
            contacts.sortWith { first, second ->
                first.name.uppercase(Locale.getDefault()).compareTo(second.name.uppercase(Locale.getDefault()))
            }
        } catch (e: Throwable) {
            SLRLog.i(TAG, "sort phone contacts is failed: ${e.localizedMessage}")
        }
        return contacts
    }

    companion object {
        private val projection = arrayOf(
            Data.MIMETYPE,
            Data.CONTACT_ID,
            Data.DISPLAY_NAME,
            Data.PHOTO_URI,
            Data.STARRED,
            RawContacts.ACCOUNT_TYPE,
            Data.DATA1,
            Data.DATA2,
            Contactables.CONTACT_LAST_UPDATED_TIMESTAMP,
        )
        /**
         * The two placeholders are bound in order to selectionArgs. The HAS_PHONE_NUMBER condition
         * drops every row, email rows included, of contacts that have no phone number.
         */
        private const val selection =
            "${Data.MIMETYPE} in (?, ?) AND ${Contactables.HAS_PHONE_NUMBER} = '1'"
        private val selectionArgs = arrayOf(Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE)
        /**
         * This provider order only decides the first-seen order of contacts, which the name sort
         * later replaces.
         */
        private const val sortOrder = Data.SORT_KEY_ALTERNATIVE
    }
}
