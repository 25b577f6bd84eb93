/*
 * Copies thirteen string values from a JSON object into private fields through parseItem;
 * parseList applies parseItem to each array element in order. The class declares no getters or
 * setters, so the fields can only be read inside this class.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserData {
    private String user_id;
    private String user_headImg;
    private String user_name;
    private String user_password;
    private String user_phoneNum;
    private String user_wx;
    private String user_wb;
    private String user_qq;
    private String user_code;
    private String user_companyid;
    private String user_IDCardNum;
    private String user_IDcardImgFrontal;
    private String user_IDcardImgBack;


    public static ArrayList<UserData> parseList(JSONArray array) throws JSONException {
        ArrayList<UserData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            UserData item = parseItem(array.getJSONObject(i));
            list.add(item);
        }
        return list;
    }

    public static UserData parseItem(JSONObject json) throws JSONException {
        UserData bean = new UserData();
        // optString does not throw for a missing key and converts non-string values to text. A
        // JSON number 42 under user_id is therefore stored as "42".
        bean.user_id = json.optString("user_id");
        bean.user_headImg = json.optString("user_headImg");
        bean.user_name = json.optString("user_name");
        bean.user_password = json.optString("user_password");
        bean.user_phoneNum = json.optString("user_phoneNum");
        bean.user_wx = json.optString("user_wx");
        bean.user_wb = json.optString("user_wb");
        bean.user_qq = json.optString("user_qq");
        bean.user_code = json.optString("user_code");
        bean.user_companyid = json.optString("user_companyid");
        // Keys are case-sensitive and must match the JSON exactly. user_IDCardNum uses a capital
        // C, while the two image keys use a lowercase card.
        bean.user_IDCardNum = json.optString("user_IDCardNum");
        bean.user_IDcardImgFrontal = json.optString("user_IDcardImgFrontal");
        bean.user_IDcardImgBack = json.optString("user_IDcardImgBack");
        return bean;
    }
}
