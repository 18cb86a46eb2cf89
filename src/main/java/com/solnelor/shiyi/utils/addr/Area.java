/*
 * Holds one name, set by the constructor and only read afterwards.
 */
package com.solnelor.shiyi.utils.addr;

/**
 * 省、市或区县
 */
public class Area {
    private String name;

    public Area(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
