/*
 * Looks up the contact name for a phone number in two content-provider queries. It strips spaces
 * from the number, builds a loose SQL LIKE pattern and queries the phone data table for candidate
 * rows. Each candidate's number, with spaces removed, must equal the compacted input exactly. On a
 * match it queries the contacts table by that row's contact id. The result is the first name
 * found, "" for a matched contact whose display name is null, or null when nothing matches, the
 * input is blank or the outer query fails.
 */
package com.lorvono.landroids.acts.support;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * 这个类主要用来查询联系人
 */
public final class ContactNameFinder {

    public static final String tag = StringDecryptor.decrypt("");

    public static final ContactNameFinder INSTANCE = new ContactNameFinder();

    public final String findContactName(String number) {
        Preconditions.checkNotNullParameter(number, StringDecryptor.decrypt(""));
        // Spaces are removed so "12 34" becomes "1234"; stored numbers get the same treatment
        // before the exact comparison below.
        String compactNumber = StringsKt.replace(number, " ", "", false);
        char[] charArray = compactNumber.toCharArray();
        Preconditions.checkNotNull(charArray, StringDecryptor.decrypt(""));
        // Empty or all-space input returns null without touching the content resolver.
        if (charArray.length == 0) {
            return null;
        }
        List likeChars = new ArrayList();
        int length = charArray.length;
        // Puts '%' before every character and one at the end, so "123" becomes "%1%2%3%"; this
        // matches stored numbers with any separators between the digits, and the exact check below
        // filters out the loose hits.
        for (int i = 0; i < length; i++) {
            char c = charArray[i];
            likeChars.add(Character.valueOf('%'));
            likeChars.add(Character.valueOf(c));
        }
        likeChars.add(Character.valueOf('%'));
        String likePattern = CollectionsKt.joinToString(likeChars, "", "", "", -1, "...", null);
        Preconditions.concat(StringDecryptor.decrypt(""), likePattern);
        Cursor cursor = null;
        String contactName = null;
        try {
            // The loop reads column 0 as a long contact id and column 1 as the number string, so
            // the projection array must keep that order.
            cursor = AppContextHolder2.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), new String[]{likePattern}, null);
            // A null cursor returns null, because contactName has not been set yet.
            if (cursor == null) {
                Preconditions.concat(StringDecryptor.decrypt(""), contactName);
                return contactName;
            }
            while (cursor.moveToNext()) {
                long contactId = cursor.getLong(0);
                String phoneNumber = cursor.getString(1);
                if (phoneNumber != null) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                    // Only the spaces are stripped, so a stored "+1 234" compacts to "+1234" and
                    // does not equal "1234"; such rows are skipped.
                    if (!TextUtils.equals(StringsKt.replace(phoneNumber, " ", "", false), compactNumber)) {
                        continue;
                    } else {
                        Cursor nameCursor = null;
                        try {
                            Preconditions.concat(StringDecryptor.decrypt(""), Long.valueOf(contactId));
                            // The selection is built by appending the contact id to a string, and
                            // no selection arguments are passed.
                            nameCursor = AppContextHolder2.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{StringDecryptor.decrypt("")}, Preconditions.concat(StringDecryptor.decrypt(""), Long.valueOf(contactId)), null, null);
                            if (nameCursor != null && nameCursor.moveToNext()) {
                                String displayName = nameCursor.getString(0);
                                // A null display name is mapped to "" so the match still counts as
                                // found and the outer loop stops.
                                contactName = displayName == null ? "" : displayName;
                            }
                            if (nameCursor != null) {
                                nameCursor.close();
                            }
                        } catch (Exception e) {
                            // A failure in the name lookup is swallowed after closing its cursor,
                            // and scanning goes on with the next phone row.
                            Preconditions.concat(StringDecryptor.decrypt(""), e);
                            if (nameCursor != null) {
                                nameCursor.close();
                            }
                        }
                    }
                }
                // Stops at the first row that produced a name; if the name query returned no row,
                // contactName stays null and the scan continues.
                if (contactName != null) {
                    break;
                }
            }
            cursor.close();
        } catch (Exception e2) {
            // Any failure in the outer query returns whatever was found before it, which may be
            // null.
            Preconditions.concat(StringDecryptor.decrypt(""), e2);
            if (cursor != null) {
                cursor.close();
            }
        }
        Preconditions.concat(StringDecryptor.decrypt(""), contactName);
        return contactName;
    }
}
