package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseObject {

    public static final String tag = BaseObject.class.getSimpleName();
    JSONObject jsonObject = null;

    public BaseObject() {


    }

    /**
     * Returns this for a non-null argument and null otherwise; it reads no fields itself.
     */
    protected Object parseJson(JSONObject jsonObj) {
        BaseObject bean = this;
        if (jsonObj == null) {
            Log.e(tag, "Parse Json is null!!");
            bean = null;
        }
        return bean;
    }


    /**
     * Needs jsonObject set first, or the isNull call throws NullPointerException.
     */
    public void parseField(String FieldName, Object fieldClass, String className) throws JSONException {
        if (!this.jsonObject.isNull(FieldName) && className.equals("int")) {
            Integer tmpVal = (Integer) this.jsonObject.getInt(FieldName);
        }
    }
}
