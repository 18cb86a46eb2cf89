/*
 * Two click callbacks over the fans list, each given the clicked User.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.User;

public interface OnClickFansListener {
    void onClickFansItem(User user);
    void onClickFansUser(User user);
}
