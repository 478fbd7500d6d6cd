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

    public final String findContactName(String str) {
        Preconditions.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        String replace = StringsKt.replace(str, " ", "", false);
        char[] charArray = replace.toCharArray();
        Preconditions.checkNotNull(charArray, StringDecryptor.decrypt(""));
        if (charArray.length == 0) {
            return null;
        }
        List arrayList = new ArrayList();
        int length = charArray.length;
        for (int i = 0; i < length; i++) {
            char c = charArray[i];
            arrayList.add(Character.valueOf('%'));
            arrayList.add(Character.valueOf(c));
        }
        arrayList.add(Character.valueOf('%'));
        String join = CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
        Preconditions.concat(StringDecryptor.decrypt(""), join);
        Cursor cursor = null;
        String str2 = null;
        try {
            cursor = AppContextHolder2.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), new String[]{join}, null);
            if (cursor == null) {
                Preconditions.concat(StringDecryptor.decrypt(""), str2);
                return str2;
            }
            while (cursor.moveToNext()) {
                long j = cursor.getLong(0);
                String string = cursor.getString(1);
                if (string != null) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                    if (!TextUtils.equals(StringsKt.replace(string, " ", "", false), replace)) {
                        continue;
                    } else {
                        Cursor query = null;
                        try {
                            Preconditions.concat(StringDecryptor.decrypt(""), Long.valueOf(j));
                            query = AppContextHolder2.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{StringDecryptor.decrypt("")}, Preconditions.concat(StringDecryptor.decrypt(""), Long.valueOf(j)), null, null);
                            if (query != null && query.moveToNext()) {
                                String string2 = query.getString(0);
                                str2 = string2 == null ? "" : string2;
                            }
                            if (query != null) {
                                query.close();
                            }
                        } catch (Exception e) {
                            Preconditions.concat(StringDecryptor.decrypt(""), e);
                            if (query != null) {
                                query.close();
                            }
                        }
                    }
                }
                if (str2 != null) {
                    break;
                }
            }
            cursor.close();
        } catch (Exception e2) {
            Preconditions.concat(StringDecryptor.decrypt(""), e2);
            if (cursor != null) {
                cursor.close();
            }
        }
        Preconditions.concat(StringDecryptor.decrypt(""), str2);
        return str2;
    }
}
