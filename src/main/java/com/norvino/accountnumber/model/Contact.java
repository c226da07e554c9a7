/*
 * Holds one account as the list shows it, with all six text fields fixed at construction and read
 * through getters. Its natural order compares the index alone, so sorting a list of contacts puts
 * rows with the same index side by side.
 */
package com.norvino.accountnumber.model;

/**
 * 列表中显示的一条账号，index 为平台拼音首字母，用于分组和侧边索引。
 */
public class Contact implements Comparable<Contact> {
    private String index;
    private String pingtai;
    private String user;
    private String password;
    private String remarks;
    private String time;

    public Contact(String index, String pingtai, String user, String password, String remarks, String time) {
        this.index = index;
        this.pingtai = pingtai;
        this.user = user;
        this.password = password;
        this.remarks = remarks;
        this.time = time;
    }

    public String getIndex() {
        return index;
    }

    public String getPingtai() {
        return pingtai;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTime() {
        return time;
    }

    /**
     * 只按 index 排序，index 相同的保持原有先后。
     */
    @Override
    public int compareTo(Contact other) {
        // Plain String order by UTF-16 code unit, so "Q" comes before "b" and "#" before any
        // letter. A null index on either side throws NullPointerException.
        return index.compareTo(other.index);
    }
}
