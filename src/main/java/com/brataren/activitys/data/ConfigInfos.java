/*
 * Collects app configuration: ad lists, single ad slots, a popup and assorted flags. Fields come
 * in two styles: private ones reached only through their getter and setter pairs, and public ones
 * read and written directly with no accessors. Getters return the stored lists and objects
 * themselves, so changes through them reach this object.
 */
package com.brataren.activitys.data;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigInfos {
    private ArrayList<AdBean> ads;
    public ArrayList<AdBean> highSquare;
    public List<AdBean> eleme_meituan;
    private ArrayList<AdBean> index_guide;
    /**
     * Three ad slots share one declaration, and each has its own getter and setter pair.
     */
    private AdBean jinribimai, rexiaobang, start;
    private PopBean popUpForm;

    private String updateRows;
    private List<AdBean> power;//权益
    public List<Map<String,String>>arrayList;
    public  JSONObject fulinew_fifty;
    /**
     * Starts as "0"; the other String fields start null.
     */
    public  String userCenterShowMakeMoney = "0";
    public  String shareWebSite;
    public  String hasNewGoods;


 public ArrayList<AdBean> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdBean> ads) {
        this.ads = ads;
    }

    /**
     * Accepts only an ArrayList although the public field is a List, and no getter exists, so
     * readers use the field.
     */
    public void setEleme_meituan(ArrayList<AdBean> eleme_meituan) {
        this.eleme_meituan = eleme_meituan;
    }

    public ArrayList<AdBean> getIndex_guide() {
        return index_guide;
    }


    public void setIndex_guide(ArrayList<AdBean> index_guide) {
        this.index_guide = index_guide;
    }

    public AdBean getJinribimai() {
        return jinribimai;
    }

    public void setJinribimai(AdBean jinribimai) {
        this.jinribimai = jinribimai;
    }

    public AdBean getRexiaobang() {
        return rexiaobang;
    }

    public void setRexiaobang(AdBean rexiaobang) {
        this.rexiaobang = rexiaobang;
    }

    public AdBean getStart() {
        return start;
    }

    public void setStart(AdBean start) {
        this.start = start;
    }

    public List<AdBean> getPower() {
        return power;
    }

    public void setPower(List<AdBean> power) {
        this.power = power;
    }

    public PopBean getPopUpForm() {
        return popUpForm;
    }

    public void setPopUpForm(PopBean popUpForm) {
        this.popUpForm = popUpForm;
    }

    public String getUpdateRows() {
        return updateRows;
    }

    public void setUpdateRows(String updateRows) {
        this.updateRows = updateRows;
    }
}
