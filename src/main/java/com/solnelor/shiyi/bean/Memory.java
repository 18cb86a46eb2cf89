package com.solnelor.shiyi.bean;

import org.json.JSONObject;

/**
 * A memory as the REST API returns it (an action's "Memory", or the reply to publishing one): the
 * same object as common.bean.Memory, under the name that the beans and the memory publish use.
 */
public class Memory extends com.solnelor.shiyi.common.bean.Memory {

    public static final String tag = Memory.class.getSimpleName();

    @Override
    public Memory parseJson(JSONObject jsonMemory) {
        // Returns this, typed as the subclass, when the parent parse succeeds, and passes its null
        // on.
        return super.parseJson(jsonMemory) == null ? null : this;
    }
}
