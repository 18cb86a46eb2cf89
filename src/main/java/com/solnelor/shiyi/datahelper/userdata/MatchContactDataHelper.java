/*
 * Sends the names and phone numbers of the device contacts to the server in one POST and appends
 * the users it matches to a list supplied by the caller. sendGetUserByPhoneRequest stores the
 * listener and that list, then joins the contacts into two comma-separated strings. handleResponse
 * adds each returned User into the stored list and passes the list to the listener, so both fields
 * must be set by a request before a reply is handled.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnMatchContactListener;
import com.solnelor.shiyi.tools.PhoneContactService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchContactDataHelper extends BaseDataHelper {

    private OnMatchContactListener onMatchContactListener;
    /**
     * Refers to the caller's own list object, not a copy. Matched users are added to it, and
     * entries already present stay in place.
     */
    private ArrayList<User> users;

    public MatchContactDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    public void sendGetUserByPhoneRequest(OnMatchContactListener mListener,
                                          ArrayList<PhoneContactService.PhoneContact> phoneContacts,
                                          ArrayList<User> matchContactList) {
        // With a null contact list nothing is sent, and neither field changes.
        if (phoneContacts != null) {
            onMatchContactListener = mListener;
            users = matchContactList;

            HashMap<String, String> params = new HashMap<String, String>();

            StringBuffer namesBuffer = new StringBuffer();
            StringBuffer phonesBuffer = new StringBuffer();

            // The two strings are built in step, so the names and phones at the same position
            // belong to one contact. For example, contacts (A,111) and (B,222) give "A,B" and
            // "111,222".
            for (PhoneContactService.PhoneContact phoneContact : phoneContacts) {
                namesBuffer.append(phoneContact.getName()).append(",");
                phonesBuffer.append(phoneContact.getPhoneNumber()).append(",");
            }
            // drop the trailing commas
            if (namesBuffer.length() != 0 && phonesBuffer.length() != 0) {
                namesBuffer.delete(namesBuffer.length() - 1, namesBuffer.length());
                phonesBuffer.delete(phonesBuffer.length() - 1, phonesBuffer.length());
            }
            params.put("namesString", namesBuffer.toString());
            params.put("phonesString", phonesBuffer.toString());

            sendPostRequest(generateURL(), params);
        }

    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            int status;
            status = response.getInt("statusCode");
            // A non-200 status, null data and a JSON error all call the same no-argument failure
            // callback. No server message is passed on.
            if (status == 200) {
                if (!response.isNull("data")) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Appends onto the caller's list, so a second reply on the same helper
                        // adds to the first reply's results.
                        users.add(new User().parseJson(jsonArray.getJSONObject(i)));
                    }

                    onMatchContactListener.onGetMatchContactDataSuccess(users);
                } else {
                    onMatchContactListener.onGetMatchContactDataFail();
                }
            } else {
                onMatchContactListener.onGetMatchContactDataFail();
            }

        } catch (JSONException e) {
            // Users parsed before the bad element remain in the list, even though failure is
            // reported.
            e.printStackTrace();
            onMatchContactListener.onGetMatchContactDataFail();
        }
    }

    private String generateURL() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("https://api.albumapp.example").append("/getUsersByPhones");
        return urlBuffer.toString();
    }

}
