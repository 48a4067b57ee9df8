/*
 * Five int settings, four described by their field comments plus kpi_this_month, each private
 * behind a getter and setter and 0 until set.
 */
package com.cybenex.carlife.model.business;

public class BusinessConfig {

    /**
     * 课程练习
     */
    private int curriculum;
    /**
     * 发帖评论
     */
    private int forum;
    /**
     * kpi绩效
     */
    private int kpi;
    /**
     * 考试
     */
    private int exam;

    private int kpi_this_month;

    public int getCurriculum() {
        return curriculum;
    }

    public void setCurriculum(int curriculum) {
        this.curriculum = curriculum;
    }

    public int getForum() {
        return forum;
    }

    public void setForum(int forum) {
        this.forum = forum;
    }

    public int getKpi() {
        return kpi;
    }

    public void setKpi(int kpi) {
        this.kpi = kpi;
    }

    public int getExam() {
        return exam;
    }

    public void setExam(int exam) {
        this.exam = exam;
    }

    /**
     * Plain accessors throughout: no range check, so any int, including negatives, is stored as
     * given.
     */
    public int getKpi_this_month() {
        return kpi_this_month;
    }

    public void setKpi_this_month(int kpi_this_month) {
        this.kpi_this_month = kpi_this_month;
    }
}
