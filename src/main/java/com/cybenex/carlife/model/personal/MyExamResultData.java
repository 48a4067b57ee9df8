/*
 * Holds the outcome of an exam attempt: grade, counts, score, pass flag, total, a no_pass list,
 * grade title, teacher remark, tips, an id, an is_org flag and upgrade data with a greeting
 * message. Every field is plain with a getter and setter and no derived values, so the class
 * records what it is given without checking it.
 */
package com.cybenex.carlife.model.personal;

import java.util.ArrayList;

public class MyExamResultData {
    private int grade;
    /**
     * No relation among count, total and total_count is kept here; each is set on its own.
     */
    private int count;
    private int score;
    /**
     * is_passed is an int flag that reads 0 when never set.
     */
    private int is_passed;
    private int total;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private ArrayList<NoPass> no_pass;
    private String grade_title;
    private String teacher_remark;

    /**
     * The is_org field is declared below these accessors, which Java permits for fields used
     * inside methods.
     */
    public int getIs_org() {
        return is_org;
    }

    public void setIs_org(int is_org) {
        this.is_org = is_org;
    }

    private int is_org;

    private String tips;
    private int id;


    private int is_upgraded,total_count;//is_upgraded：是否可以升级为技师，1表示能，0表示不能
    private String greeting_msg;

    public void setIs_upgraded(int is_upgraded){
        this.is_upgraded = is_upgraded;
    }
    public int getIs_upgraded(){
        return this.is_upgraded;
    }
    public void setGreeting_msg(String greeting_msg){
        this.greeting_msg = greeting_msg;
    }
    public String getGreeting_msg(){
        return this.greeting_msg;
    }
    public void setTotal_count(int total_count){
        this.total_count = total_count;
    }
    public int getTotal_count(){
        return this.total_count;
    }
    public void setCount(int count){
        this.count = count;
    }
    public int getCount(){
        return this.count;
    }
    public void setScore(int score){
        this.score = score;
    }
    public int getScore(){
        return this.score;
    }
    public void setIs_passed(int is_passed){
        this.is_passed = is_passed;
    }
    public int getIs_passed(){
        return this.is_passed;
    }
    public void setTotal(int total){
        this.total = total;
    }
    public int getTotal(){
        return this.total;
    }
    public void setNo_pass(ArrayList<NoPass> no_pass){
        this.no_pass = no_pass;
    }
    public ArrayList<NoPass> getNo_pass(){
        return this.no_pass;
    }
    public void setGrade(int grade){
        this.grade = grade;
    }
    public int getGrade(){
        return this.grade;
    }
    public void setGrade_title(String grade_title){
        this.grade_title = grade_title;
    }
    public String getGrade_title(){
        return this.grade_title;
    }
    public String getTeacher_remark() {
        return teacher_remark;
    }

    public void setTeacher_remark(String teacher_remark) {
        this.teacher_remark = teacher_remark;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
