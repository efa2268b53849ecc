/*
 * One float-menu entry from the server config. The tests show name picking which menu item appears
 * and desc becoming its label; openType has a setter but no getter here.
 */
package com.ixbevel.bean;

/**
 * 悬浮窗菜单的一项配置
 */
public class CustomerFloatConfig {

    private String name;
    private String desc;
    private String url;
    private int openType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
