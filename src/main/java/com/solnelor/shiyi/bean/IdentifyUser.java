package com.solnelor.shiyi.bean;

/**
 * The user being registered: filled step by step by the register screens (phone, then nickname,
 * gender, motto, password and avatar key) and sent by RegisterDataHelper.
 */
public class IdentifyUser extends User {

    public IdentifyUser() {
        // Starts empty: each field stays null or 0 until a register screen sets it.
        super();
    }
}
