package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One notice of "message_list". type says what it is about and key_id names that thing (a
 * publish for 3 and 5, an album for 7 and 10); state is 0 while an invitation is unanswered.
 */
public class MessageBean extends BaseBean {
    /**
     * Field names are the JSON keys, so a renamed field stays 0 or null after parsing.
     */
    private long messages_id;
    private long member_id;
    private long key_id;
    private int type;
    private long state;
    private String desc;
    private String img;
    /**
     * 1 is male.
     */
    private long sex;
    /**
     * Seconds since the epoch.
     */
    private long time;
    private String username;

    public long getMessages_id() {
        return messages_id;
    }

    public long getMember_id() {
        return member_id;
    }

    public long getKey_id() {
        return key_id;
    }

    public int getType() {
        return type;
    }

    public long getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public long getSex() {
        return sex;
    }

    /**
     * Seconds: multiply by 1000L for java.util.Date, e.g. 1500000000 becomes 1500000000000 ms.
     */
    public long getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }
}
