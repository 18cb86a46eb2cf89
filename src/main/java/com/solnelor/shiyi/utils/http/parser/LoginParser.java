/*
 * Pulls the user object from the response by reading the user key, falls back to the member key
 * when that is empty, and binds the result to a UserBean.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.print.FQL;

public class LoginParser extends BaseParser<UserBean> {

    @Override
    public UserBean parse(String response) {
        String userStr = JsonExplain.getStringValue(response, "user");
        if (StringUtil.isEmpty(userStr)) {
            userStr = JsonExplain.getStringValue(response, "member");
        }
        UserBean currentUser = JsonExplain.explainJson(userStr, UserBean.class);
        // Only a non-null user is saved through PrefrerUtil and logged; a null result is still
        // returned to the caller.
        if (currentUser != null) {
            PrefrerUtil.getInstance().saveUserInfo(currentUser);
            FQL.d(currentUser.toString());
        }
        return currentUser;

    }


}
