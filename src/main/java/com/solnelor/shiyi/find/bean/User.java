package com.solnelor.shiyi.find.bean;

import org.json.JSONObject;

/**
 * 用户Bean（搜索结果）: the same object as bean.User, under the name that the find screens use.
 */
public class User extends com.solnelor.shiyi.bean.User {

    public static final String tag = User.class.getSimpleName();

    @Override
    public User parseJson(JSONObject jObj) {
        // Narrows the return type to this class; a null from the parent stays null.
        return super.parseJson(jObj) == null ? null : this;
    }
}
