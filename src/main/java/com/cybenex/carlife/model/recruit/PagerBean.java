/*
 * Holds paging counters from a list response as public ints, each 0 until set.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

/**
 * 分页
 */
public class PagerBean implements Serializable {

    public int page_size;                  // 每页显示数量
    public int page_total;                     // 总页数
    public int total;                         // 总条数
    public int page;                         // 当前页
    public int offset;                         // 当前结束位置

    @Override
    public String toString() {
        // Prints page_size and page_total under the labels pageSize and pageTotal rather than
        // their field names.
        return "PagerBean{" +
                "pageSize=" + page_size +
                ", pageTotal=" + page_total +
                ", total=" + total +
                ", page=" + page +
                ", offset=" + offset +
                '}';
    }

}
