package com.zallaro.group.util;

import java.util.List;

/**
 * Paging over lists loaded ten at a time.
 */
public class ListUtils {

    public static final int PAGE_SIZE = 10;

    /** The page after the ones already in list (1 when it is empty). */
    public static int getNextPage(List<?> list) {
        return list == null ? 1 : list.size() / PAGE_SIZE + 1;
    }

    public static int getNextPageNo(List<?> list) {
        return getNextPage(list);
    }
}
