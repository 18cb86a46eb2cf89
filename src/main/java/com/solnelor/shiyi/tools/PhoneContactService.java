/*
 * Reads every phone number from the device contacts together with its display name, and normalises
 * each number to digits before it is compared with the server's users.
 */
package com.solnelor.shiyi.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * 读取手机通讯录（匹配通讯录好友时按姓名、号码发给服务器）
 */
public class PhoneContactService {
    private Context context;

    public PhoneContactService(Context context) {
        this.context = context;
    }

    /**
     * 通讯录里的每个号码一项；号码只留数字，去掉 86 国家码。没有读取权限时为空列表。
     */
    public ArrayList<PhoneContact> getPhoneContacts() {
        ArrayList<PhoneContact> contacts = new ArrayList<PhoneContact>();
        Cursor cursor;
        try {
            // The projection fixes the column order, so the loop reads the name at index 0 and the
            // number at index 1.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        } catch (SecurityException e) {
            // The query throws SecurityException when the contacts permission is not granted.
            return contacts;
        }
        // A content provider may return null instead of a cursor.
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            if (number == null) {
                continue;
            }
            // Example: "+86 139 1234 5678" becomes "8613912345678", which has 13 digits and starts
            // with 86, so it is cut to "13912345678".
            number = number.replaceAll("[^0-9]", "");
            if (number.length() == 13 && number.startsWith("86")) {
                number = number.substring(2);
            }
            // A number with no digits at all is left out.
            if (number.length() > 0) {
                contacts.add(new PhoneContact(cursor.getString(0), number));
            }
        }
        cursor.close();
        return contacts;
    }

    public static class PhoneContact {
        private String name;
        private String phoneNumber;

        public PhoneContact(String name, String phoneNumber) {
            this.name = name;
            this.phoneNumber = phoneNumber;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
