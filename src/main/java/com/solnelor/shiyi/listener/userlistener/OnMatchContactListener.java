/*
 * Reports contact matching: matched users as an ArrayList on success; failure carries no detail.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.User;

import java.util.ArrayList;

public interface OnMatchContactListener {

    void onGetMatchContactDataFail();

    void onGetMatchContactDataSuccess(ArrayList<User> users);

}
