/*
 * Holds the fields that describe a user to customer service and turns them into a JSON array
 * string of key/value/label entries. The setters only overwrite fields. getinfoKefu reads them at
 * call time, so any field not set beforehand goes out with its literal default such as "name" or
 * "mobile".
 */
package com.brataren.activitys.user;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserKefuInfo {


    /**
     * The defaults appear verbatim in the output when no setter ran. headUrl is kept for
     * getHeadUrl but is never written into the JSON.
     */
    private String name="name",mobile="mobile",group="1",time="time",uid="uid",headUrl="",level="";

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setGroupKefu(String gid){
        group=gid;
    }
    public void setHeadUrl(String headUrl){
        this.headUrl=headUrl;
    }
    public String getHeadUrl(){
        return headUrl;
    }
    public void setMobileKefu(String mobile){
        this.mobile=mobile;
    }
    public void setNameKefu(String name){
        this.name=name;
    }
    public void setTimeKefu(String time){
        this.time=time;
    }
    public void setUidKefu(String Uid){
        this.uid=Uid;
    }

    /**
     * Each entry is a small HashMap wrapped in a JSONObject, and the array order comes from the
     * put calls at the end: real_name, mobile_phone, email, label, group, time, uid, level.
     */
    public String getinfoKefu() throws JSONException {
        //客服所需用户数据

        Map<String, String> realNameEntry = new HashMap<>();
        realNameEntry.put("key", "real_name");
        realNameEntry.put("value", name);
        JSONObject realNameJson = new JSONObject(realNameEntry);

        Map<String, String> mobileEntry = new HashMap<>();
        mobileEntry.put("key", "mobile_phone");
        mobileEntry.put("value", mobile);
        JSONObject mobileJson = new JSONObject(mobileEntry);


        // The email entry carries no value, only hidden set to the string "true".
        Map<String, String> emailEntry = new HashMap<>();
        emailEntry.put("key", "email");
        emailEntry.put("hidden", "true");
        JSONObject emailJson =new JSONObject(emailEntry);

//以?分割安卓还是IOS
        Map<String, String> channelEntry = new HashMap<>();
        channelEntry.put("key", "label");
        // This value is a fixed literal and not a field, so every call reports the same channel
        // whatever the setters did.
        channelEntry.put("value", "安卓?9.2.1");
        channelEntry.put("label", "渠道");

        JSONObject channelJson = new JSONObject(channelEntry);


        Map<String, String> groupEntry = new HashMap<>();
        // The value comes from setGroupKefu and is "1" until that is called.
        groupEntry.put("key",  "group");
        groupEntry.put("value", group);
        groupEntry.put("label", "成长值");

        JSONObject groupJson = new JSONObject(groupEntry);


        Map<String, String> timeEntry = new HashMap<>();
        timeEntry.put("key",  "time");
        timeEntry.put("value", time);
        timeEntry.put("label", "注册日期");


        JSONObject timeJson = new JSONObject(timeEntry);

        Map<String, String> uidEntry = new HashMap<>();
        uidEntry.put("key", "uid");
        uidEntry.put("value", uid);
        uidEntry.put("label", "Uid");
        JSONObject uidJson = new JSONObject(uidEntry);


        Map<String, String> levelEntry = new HashMap<>();
        levelEntry.put("key", "level");
        levelEntry.put("value", level);
        levelEntry.put("label", "等级");
        JSONObject levelJson = new JSONObject(levelEntry);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(realNameJson);
        jsonArray.put(mobileJson);
        jsonArray.put(emailJson);
        jsonArray.put(channelJson);
        jsonArray.put(groupJson);
        jsonArray.put(timeJson);
        jsonArray.put(uidJson);
        jsonArray.put(levelJson);

        return jsonArray.toString();
    }
}
