/*
 * Holds one education entry as public fields: school, begin and end times, major, and degree id
 * and title.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

public class EducationBean implements Serializable {

    public String school_title;                 // 学校名称
    /**
     * The code here gives these long times no unit; both read 0 when unset.
     */
    public long begin_time;               // 开始时间
    public long end_time;                 // 结束时间
    public String profession_title;             // 专业名称
    public int degree_id;                // 学历ID
    public String degree_title;             // 学历

    @Override
    public String toString() {
        // Wraps every value in quotes, numbers included, so an unset degree_id prints as
        // degree_id='0'.
        return "EducationBean{" +
                "school_title='" + school_title + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", profession_title='" + profession_title + '\'' +
                ", degree_id='" + degree_id + '\'' +
                ", degree_title='" + degree_title + '\'' +
                '}';
    }

}
