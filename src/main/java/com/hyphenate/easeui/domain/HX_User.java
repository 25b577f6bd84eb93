/*
 * Plain value holder for one chat user's id, display name and avatar reference; DBUtils fills one
 * from each database row and returns them in its query lists.
 */
package com.hyphenate.easeui.domain;

public class HX_User {
    private String user_Id;
    private String user_name;
    private String user_heading;

    public HX_User() {

    }

    /**
     * Stores the three values as given and keeps nulls, which is why the DBUtils queries check the
     * id after filling an instance.
     */
    public HX_User(String user_Id, String user_name, String user_heading) {
        this.user_Id = user_Id;
        this.user_name = user_name;
        this.user_heading = user_heading;
    }

    public String getUser_Id() {
        return user_Id;
    }

    public String getUser_heading() {
        return user_heading;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_Id(String user_Id) {
        this.user_Id = user_Id;
    }

    public void setUser_heading(String user_heading) {
        this.user_heading = user_heading;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Each field is quoted, so a null field prints as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "HX_User{" +
                "user_Id='" + user_Id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_heading='" + user_heading + '\'' +
                '}';
    }
}
