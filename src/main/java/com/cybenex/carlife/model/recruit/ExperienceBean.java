/*
 * Holds one work-experience entry: company, job title, and begin and end times as longs.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

public class ExperienceBean implements Serializable {

    public String company;                 // 公司名称
    public String job_title;             // 职位名称
    public long begin_time;               // 开始时间
    public long end_time;                 // 结束时间

    @Override
    public String toString() {
        // Prints the times inside quotes, so an unset end_time shows as end_time='0'.
        return "ExperienceBean{" +
                "company='" + company + '\'' +
                ", job_title='" + job_title + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", end_time='" + end_time + '\'' +
                '}';
    }
}
