/*
 * Defines ad placements as enum constants, each carrying a fixed id string, a description and a
 * type label, set once by the constructor and read back only through getters.
 */
package com.daltatix.yhyyb.ad;

public enum AdTag {
    AD_20("20", "欢迎界面_开屏广告", "开屏"),
    AD_1001("1001", "首页插屏", "插屏"),
    AD_20001("20001", "首页激励视频", "激励");
    private final String id;
    private final String des;
    private final String type;
    AdTag(String id, String des,String type){
        this.id = id;
        this.des = des;
        this.type = type;
    }
    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
