package com.brataren.activitys.user;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the user fields sent to customer service. Each field starts with fixed text ("name",
 * "mobile", "1", "time", "uid"; head URL and level empty), so an unset field is still serialized
 * as that text.
 */
public class UserKefuInfo {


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
    public void setNameKefu(String mobile){
        this.name=mobile;
    }
    public void setTimeKefu(String time){
        this.time=time;
    }
    public void setUidKefu(String Uid){
        this.uid=Uid;
    }

    /**
     * Builds a JSON array of eight objects in a fixed order: real_name, mobile_phone, email,
     * label, group, time, uid, level. Order comes from the array, while the key order inside each
     * object is not fixed.
     */
    public String getinfoKefu() throws JSONException {
        //客服所需用户数据

        Map<String, String> ingredients1 = new HashMap<>();
        ingredients1.put("key", "real_name");
        ingredients1.put("value", name);
        JSONObject jsonObj1 = new JSONObject(ingredients1);

        Map<String, String> ingredients2 = new HashMap<>();
        ingredients2.put("key", "mobile_phone");
        ingredients2.put("value", mobile);
        JSONObject jsonObj2 = new JSONObject(ingredients2);


        // The email entry has no value, only a hidden flag set to "true".
        Map<String, String> ingredients3 = new HashMap<>();
        ingredients3.put("key", "email");
        ingredients3.put("hidden", "true");
        JSONObject jsonObj3 =new JSONObject(ingredients3);

//以?分割安卓还是IOS
        Map<String, String> ingredients4 = new HashMap<>();
        ingredients4.put("key", "label");
        // This value is a constant and is not taken from any field or setter.
        ingredients4.put("value", "安卓?9.2.1");
        ingredients4.put("label", "渠道");

        JSONObject jsonObj4 = new JSONObject(ingredients4);


        Map<String, String> ingredients5 = new HashMap<>();
        ingredients5.put("key",  "group");
        ingredients5.put("value", group);
        ingredients5.put("label", "成长值");

        JSONObject jsonObj5 = new JSONObject(ingredients5);


        Map<String, String> ingredients6 = new HashMap<>();
        ingredients6.put("key",  "time");
        ingredients6.put("value", time);
        ingredients6.put("label", "注册日期");


        JSONObject jsonObj6 = new JSONObject(ingredients6);

        Map<String, String> ingredients7 = new HashMap<>();
        ingredients7.put("key", "uid");
        ingredients7.put("value", uid);
        ingredients7.put("label", "Uid");
        JSONObject jsonObj7 = new JSONObject(ingredients7);


        Map<String, String> ingredients8 = new HashMap<>();
        ingredients8.put("key", "level");
        ingredients8.put("value", level);
        ingredients8.put("label", "等级");
        JSONObject jsonObj8 = new JSONObject(ingredients8);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObj1);
        jsonArray.put(jsonObj2);
        jsonArray.put(jsonObj3);
        jsonArray.put(jsonObj4);
        jsonArray.put(jsonObj5);
        jsonArray.put(jsonObj6);
        jsonArray.put(jsonObj7);
        jsonArray.put(jsonObj8);

        // With no setters called, the first element reads {"key":"real_name","value":"name"}.
        String re=jsonArray.toString();



        return re;
    }
}
