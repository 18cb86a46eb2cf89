package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * The signed-in member (the "user" or "member" object of the login reply), kept in the preferences
 * with Gson. id is the member id; token goes with every request; pro, city and dis are province,
 * city and district; the *_type fields and system_messages are the notice settings.
 */
public class UserBean extends BaseBean {
    /**
     * Gson fills and stores these by field name, so renaming a field drops its value from the
     * login reply and from copies saved in the preferences earlier.
     */
    private String token;
    private String username;
    private String img;
    private String desc;
    /**
     * 1 is male.
     */
    private long sex;
    private String birthday;
    private String pro;
    private String city;
    private String dis;
    private String background;
    private String phone;
    /**
     * Only the five notice settings have setters; every other field changes only when Gson reads a
     * new copy.
     */
    private int comment_type;
    private int like_type;
    private int follow_type;
    private int letter_type;
    private int system_messages;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * sex is a long, although the only value named here is 1.
     */
    public long getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPro() {
        return pro;
    }

    public String getCity() {
        return city;
    }

    public String getDis() {
        return dis;
    }

    public String getBackground() {
        return background;
    }

    public String getPhone() {
        return phone;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public int getLike_type() {
        return like_type;
    }

    public void setLike_type(int like_type) {
        this.like_type = like_type;
    }

    public int getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(int follow_type) {
        this.follow_type = follow_type;
    }

    public int getLetter_type() {
        return letter_type;
    }

    public void setLetter_type(int letter_type) {
        this.letter_type = letter_type;
    }

    public int getSystem_messages() {
        return system_messages;
    }

    public void setSystem_messages(int system_messages) {
        this.system_messages = system_messages;
    }
}
