/*
 * Routes an ads payload into the application-wide ConfigInfos from MyApplication instead of
 * returning a result. Each entry of "rows" is matched on adsType to one ConfigInfos slot and
 * parsed into AdBean objects with fastjson, and entries of other types are skipped. Because the
 * target is shared between calls, some slots are replaced on each call while others append to or
 * keep their earlier values.
 */
package com.brataren.activitys.pml;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.MyInterface.AllAdsInf;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.data.PopBean;

import java.util.ArrayList;
import java.util.List;

public  class AllAdsImpl implements AllAdsInf {

    @Override
    public void handleAds(JSONObject infos) {
        ConfigInfos configInfos=MyApplication.getInstance().configInfos;
        JSONArray jsonArray = infos.getJSONArray("rows");
        // Without "rows" nothing is written, so fulinew_fifty and the popup keep their previous
        // values.
        if (jsonArray==null){
            return;
        }
        JSONObject fulinew_fifty=infos.getJSONObject("fulinew_fifty");
        // This is set even when the key is absent, which stores null over the earlier value.
        configInfos.fulinew_fifty=fulinew_fifty;
        JSONArray popFormArray=infos.getJSONArray("popForm");
        for (int i=0;i<jsonArray.size();i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String adsType=jsonObject.getString("adsType");
            if (adsType.equals("index_guide")){   //首页引导图
                // Unlike the hengtiao list, the guide list is rebuilt and replaced on every call.
                ArrayList<AdBean> guides=new ArrayList<AdBean>();
                JSONArray index_guideArray= jsonObject.getJSONArray("rows");
                for (int n=0;n<index_guideArray.size();n++){
                    AdBean adBean = JSON.parseObject(index_guideArray.getString(n), AdBean.class);
                    guides.add(adBean);
                }
                configInfos.setIndex_guide(guides);
            }else if (adsType.equals("hengtiao")){ //横条广告
                AdBean adBean = JSON.parseObject(jsonObject.toString(), AdBean.class);
                // The list is created only when absent and otherwise appended to, so two hengtiao
                // rows arriving with no list yet give one list holding both, and any entries
                // already present stay.
                if (configInfos.getAds()==null){
                    ArrayList<AdBean> adBeans=new ArrayList<>();
                    adBeans.add(adBean);
                    configInfos.setAds(adBeans);
                }else {
                    configInfos.getAds().add(adBean);
                }
            }else if (adsType.equals("eleme_meituan")){ //餐饮团购
                List<AdBean>ads=JSON.parseArray(jsonObject.getString("rows"),AdBean.class);
                configInfos.eleme_meituan=ads;
            }else if (adsType.equals("jinribimai")){ //今日必买
                AdBean adBean = JSON.parseObject(jsonObject.toString(), AdBean.class);
                configInfos.setJinribimai(adBean);
            }else if (adsType.equals("rexiaobang")){ //热销榜
                AdBean adBean = JSON.parseObject(jsonObject.toString(), AdBean.class);
                configInfos.setRexiaobang(adBean);
            }else if (adsType.equals("highSquare")){ //广场上方运营位
                JSONArray rows=jsonObject.getJSONArray("rows");
                // An empty or missing rows array keeps the previous highSquare list.
                if (rows!=null&&rows.size()>0) {
                    ArrayList<AdBean> adBeans = new ArrayList<>();
                    for (int m = 0; m < rows.size(); m++) {
                        adBeans.add(JSON.parseObject(rows.getString(m), AdBean.class));
                    }
                    configInfos.highSquare=adBeans;
                }
            }
        }

        if (popFormArray!=null&&!popFormArray.isEmpty()){
            // Only the first popForm entry is used, and an empty array keeps the earlier popup.
            PopBean popBean=JSON.parseObject(popFormArray.getString(0), PopBean.class);
            configInfos.setPopUpForm(popBean);
        }
    }
}
