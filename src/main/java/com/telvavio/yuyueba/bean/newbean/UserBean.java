/*
 * Turns a JSON response object into a status, a message and an optional nested UserData. It maps a
 * JSON array the same way, element by element.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBean {
    public int status;
    /**
     * parseItem never fills pages, so it stays 0 for every parsed bean.
     */
    public int pages;
    public String message;
    public UserData userData;

    public static ArrayList<UserBean> parseList(JSONArray array) throws JSONException {
        ArrayList<UserBean> list = new ArrayList<>();
        // getJSONObject throws JSONException on a non-object element, which aborts the whole list.
        for (int i = 0; i < array.length(); i++) {
            UserBean item = parseItem(array.getJSONObject(i));
            list.add(item);
        }
        return list;
    }

    public static UserBean parseItem(JSONObject json) throws JSONException {
        UserBean bean = new UserBean();
        bean.status = json.optInt("status");
        bean.message = json.optString("message");
        // "data" may be absent, e.g. in error responses
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            bean.userData = UserData.parseItem(data);
        }
        return bean;
    }

}
