/*
 * Generic page wrapper holding page counters, a result list of T, an optional cursor and two extra
 * lists of the same T. It has only getters and no constructor or setters, so every field keeps its
 * Java default (0 or null) unless filled from outside these methods.
 */
package com.zallaro.group.model.home;

import java.util.ArrayList;

/**
 * 公用的Body
 */
public class BodyInfo<T> {
    private int pageNo;//当前页码
    private int pageSize;//每页数据条数
    private int pageTotal;//总页数
    private int dataTotal;//总数据条数
    private java.util.ArrayList<T> data;//结果集
    /**
     * cursor is an Integer, not an int, so it can be null when absent, while the int counters
     * above fall back to 0.
     */
    private Integer cursor;//nextID 或者 nextTime
    /**
     * privs and rotates share the type T with data, so one BodyInfo<T> fixes all three lists to
     * the same element type.
     */
    private java.util.ArrayList<T> privs;//权限集（仅首页）
    private java.util.ArrayList<T> rotates;//轮播图片（仅首页）

    public ArrayList<T> getPrivs() {
        return privs;
    }

    public ArrayList<T> getRotates() {
        return rotates;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public Integer getCursor() {
        return cursor;
    }
}
