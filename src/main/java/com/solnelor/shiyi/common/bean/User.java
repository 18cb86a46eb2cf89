package com.solnelor.shiyi.common.bean;

import org.json.JSONObject;

/**
 * A user as the REST API returns it: the same object as bean.User, under the name that the
 * common beans and the album_detail screens use.
 */
public class User extends com.solnelor.shiyi.bean.User {

    public static final String tag = User.class.getSimpleName();

    @Override
    public User parseJson(JSONObject jsonUser) {
        // Narrows the return type to this class; a null from the parent stays null.
        return super.parseJson(jsonUser) == null ? null : this;
    }
}
