/*
 * Builds a fresh ConfigInfos from JSON text with org.json, and uses fastjson only to turn the
 * "start" and "power" sections into AdBean objects. The "webSet" object is required, while start,
 * cates, updateStatus and power are read only when present. An org.json failure is logged and
 * yields null, so the caller gets either a filled object or none.
 */
package com.brataren.activitys.pml;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.MyInterface.ConfigInfosInf;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigInfosImpl implements ConfigInfosInf {
    @Override
    public ConfigInfos  getConfigInfos(String rowss) {
        try {
            JSONObject jsonObject = new JSONObject(rowss);
            ConfigInfos configInfos = new ConfigInfos();
            // A missing webSet throws here, so the whole result becomes null rather than a partly
            // filled object.
            JSONObject webSet=jsonObject.getJSONObject("webSet");
            configInfos.userCenterShowMakeMoney=webSet.optString("userCenterShowMakeMoney","0");
            if (jsonObject.has("start")) {
                String start = jsonObject.getString("start");
                configInfos.setStart(JSON.parseObject(start, AdBean.class));
            }
            if (jsonObject.has("cates")) {
                JSONArray catesJson = jsonObject.getJSONArray("cates");
                ArrayList<Map<String,String>> arrayList=new ArrayList<Map<String,String>>();
                // Each category becomes a two-key map, so {"cate_name":"Food","id":"3"} becomes
                // {cate=Food, id=3}. An entry lacking either key fails the whole parse.
                for (int i=0;i<catesJson.length();i++){
                    Map<String,String>map=new HashMap<String,String>();
                    map.put("cate",catesJson.getJSONObject(i).getString("cate_name"));
                    map.put("id",catesJson.getJSONObject(i).getString("id"));
                    arrayList.add(map);
                }
                configInfos.arrayList=arrayList;
            }
            if (webSet.has("shareWebSite")) {
                configInfos.shareWebSite=webSet.optString("shareWebSite");
            }
            // Defaults to "1", so updateRows has a value even when updateStatus is absent.
            configInfos.setUpdateRows("1");
            if (jsonObject.has("updateStatus")) {
                configInfos.setUpdateRows(jsonObject.getString("updateStatus"));
            }
            if (jsonObject.has("power")) {
                List<AdBean> powers=JSON.parseArray(jsonObject.getString("power"),AdBean.class);
                configInfos.setPower(powers);
            }
            return configInfos;
        }catch (JSONException e){
            MyLogUtil.showLog("配置信息解析出错"+e.toString());
            return null;
        }

    }
}
