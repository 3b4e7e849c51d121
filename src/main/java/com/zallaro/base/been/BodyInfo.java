/*
 * Holds one page of a paged result: total item and page counts, the page number and size, the
 * current page's items and a second item list. Values are exposed through getters only.
 */
package com.zallaro.base.been;

import java.util.ArrayList;

public class BodyInfo<T> {
    private int                    dataTotal;
    /**
     * This is boxed, so it stays null when no cursor was set, unlike the int fields, which default
     * to 0.
     */
    private Integer                cursor;
    private int                    pageSize; // 每页大小
    private int                    pageTotal;
    private int                    pageNo; //当前页
    private ArrayList<T>           data; //当前页数据
    private ArrayList<T>           rotates;

    public ArrayList<T> getRotates() {
        return rotates;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public Integer getCursor() {
        return cursor;
    }
}
