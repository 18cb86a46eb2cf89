package com.solnelor.shiyi.ui.message;

import java.io.Serializable;

/**
 * One choice of a notice setting: the value sent to member/setting and the text on its button.
 */
public class SelectItem implements Serializable {

    private int value;
    private String title;

    /**
     * Serializable, so a list of choices can be put into an Intent extra whole.
     */
    public SelectItem(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
