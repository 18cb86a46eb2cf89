package com.solnelor.shiyi.base.bean;

/**
 * One choice of a SimpleSelectDialog: an id the caller acts on and the text shown in the list.
 */
public class SimpleSelectBean extends BaseBean {

    private String name;

    public SimpleSelectBean(long id, String name) {
        // The id goes to BaseBean, so getId() returns the value passed here.
        setId(id);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
