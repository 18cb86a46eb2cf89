package com.solnelor.shiyi.base.bean;

import java.io.Serializable;

/**
 * Base of the Gson beans: they travel in intent extras and bundles, so it is Serializable.
 */
public class BaseBean implements Serializable {

    /**
     * Stays 0 until set; subclasses set it themselves or get it from parsed JSON.
     */
    private long id;

    public BaseBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
