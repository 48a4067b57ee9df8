/*
 * Describes one exam achievement record: ids for the record, paper and organization, the paper
 * title and number, grade title and thumbnail, a creation time, the score, a pass flag and a
 * delate flag. Each field has a plain setter and getter with no checks or derived values.
 */
package com.cybenex.carlife.model.personal;

public class MyAchieveData {

    /**
     * is_passed is an int flag, so it reads 0 until set.
     */
    private int id, paper_id, paper_number, organization_id, score, is_passed;
    /**
     * Stored as long, so a value past the int limit of 2147483647, such as a millisecond
     * timestamp, still fits.
     */
    private long create_time;
    private String paper_title, grade_thumbnail, grade_title;
    /**
     * Boxed Boolean, so unlike the int fields it can be null; getDelate returns null when never
     * set, and unboxing that into a boolean throws a NullPointerException.
     */
    private Boolean delate;

    public void setId(int id){
        this.id=id;
    }
    public int getId(){
        return this.id;
    }
    public void setPaper_id(int paper_id){
        this.paper_id=paper_id;
    }
    public int getPaper_id(){
        return this.paper_id;
    }
    public void setPaper_title(String paper_title){
        this.paper_title=paper_title;
    }
    public String getPaper_title(){
        return this.paper_title;
    }
    public void setPaper_number(int paper_number){
        this.paper_number=paper_number;
    }
    public int getPaper_number(){
        return this.paper_number;
    }
    public void setGrade_title(String grade_title){
        this.grade_title=grade_title;
    }
    public String getGrade_title(){
        return this.grade_title;
    }
    public void setGrade_thumbnail(String grade_thumbnail){
        this.grade_thumbnail=grade_thumbnail;
    }
    public String getGrade_thumbnail(){
        return this.grade_thumbnail;
    }
    public void setCreate_time(long create_time){
        this.create_time=create_time;
    }
    public long getCreate_time(){
        return this.create_time;
    }
    public void setScore(int score){
        this.score=score;
    }
    public int getScore(){
        return this.score;
    }
    public void setIs_passed(int is_passed){
        this.is_passed=is_passed;
    }
    public int getIs_passed(){
        return this.is_passed;
    }
    public void setOrganization_id(int organization_id){
        this.organization_id=organization_id;
    }
    public int getOrganization_id(){
        return this.organization_id;
    }
    public void setDelate(Boolean delate){
        this.delate=delate;
    }
    public Boolean getDelate(){
        return this.delate;
    }

}
