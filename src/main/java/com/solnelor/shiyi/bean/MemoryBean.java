/*
 * Holds one memory entry: the member who made it, its title, description, image and time, and the
 * album it belongs to by id. Each accessor reads or writes one field directly, with no validation.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

public class MemoryBean extends BaseBean {
    private long member_id; // 编号
    private String member_name; // 名字
    /**
     * memory_id and member_id default to 0 until set, so a 0 reads the same as an unset value.
     */
    private long memory_id;
    private String memory_desc;
    /**
     * Kept as a raw long that no method converts, so its unit and starting point are whatever the
     * setter was given.
     */
    private long memory_time;
    private String memory_title;
    /**
     * Links to an album only by id. No AlbumBean reference is held, so the album's details must be
     * fetched separately.
     */
    private long memory_album_id;
    private String memory_img;
    private String member_img;

    public long getMemory_time() {
        return memory_time;
    }

    public void setMemory_time(long memory_time) {
        this.memory_time = memory_time;
    }

    public String getMemory_title() {
        return memory_title;
    }

    public void setMemory_title(String memory_title) {
        this.memory_title = memory_title;
    }

    public long getMemory_album_id() {
        return memory_album_id;
    }

    public void setMemory_album_id(long memory_album_id) {
        this.memory_album_id = memory_album_id;
    }

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }

    public String getMemory_desc() {
        return memory_desc;
    }

    public void setMemory_desc(String memory_desc) {
        this.memory_desc = memory_desc;
    }

    public long getMemory_id() {
        return memory_id;
    }

    public void setMemory_id(long memory_id) {
        this.memory_id = memory_id;
    }

    public String getMemory_img() {
        return memory_img;
    }

    public void setMemory_img(String memory_img) {
        this.memory_img = memory_img;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }
}
