/*
 * Persisted account record: LitePalSupport maps the five text fields to table columns. Calling
 * save() on an instance writes it, inserting a new row or updating the row it was loaded from.
 * Fields are filled one by one through the setters, and no field is required or checked here.
 */
package com.norvino.accountnumber.model;

import org.litepal.crud.LitePalSupport;

/**
 * 账号信息，每条记录存为 LitePal 表中的一行。
 */
public class InfoDataModel extends LitePalSupport {
    //平台
    private String pingtai;
    //账号
    private String user;
    //密码
    private String password;
    //备注
    private String remarks;
    //保存时间
    private String time;

    public String getPingtai() {
        return pingtai;
    }

    public void setPingtai(String pingtai) {
        this.pingtai = pingtai;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
