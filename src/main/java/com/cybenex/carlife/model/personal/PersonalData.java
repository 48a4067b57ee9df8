/*
 * Holds the values shown on the personal page: the user's id, company-info flag and balance,
 * profile display text, grade, regional ranking, and favorite and exam figures. It only stores
 * values. Each getter returns its field exactly as last set, and nothing is derived or checked.
 * Unset fields keep Java's defaults of 0 or null, except auth_status. toString prints most of the
 * fields on one line.
 */
package com.cybenex.carlife.model.personal;

/**
 * @className PersonalData
 * @description 我的页面的返回数据
 */
public class PersonalData {
    /**
     * Kept as a String, unlike the int ids such as organization_id, so it reads as null when never
     * set.
     */
    private String user_id;
    /**
     * An int flag stored as given; no range is checked here, and it reads 0 when unset.
     */
    private int has_company_info;
    /**
     * A plain int with no unit or scale applied here; 0 when never set.
     */
    private int balance;
    /**
     * The field and both of its accessors are marked deprecated, yet toString still prints it.
     */
    @Deprecated
    private int has_redpack;
    //姓名
    private String nickname;
    //头像
    private String avatar;
    //年限：比如：5年，为5
    private int seniority;
    //职位节点
    private String job_type_title;
    //等级描述
    private String grade_title;
    //等级数字
    private int grade_number;
    //等级缩略图
    private String grade_thumbnail;
    //			总人数
    private int total_users;
    //地区排名
    private int place;

    /**
     * An int id, so an organization that was never set reads as 0, the same as an id of 0.
     */
    private int organization_id;

    /**
     * Counts are stored as given; nothing here ties them to any list or recomputes them.
     */
    private int favorite_count;
    private int recruit_favorite_count;
    /**
     * Held as an int rather than a boolean; the code here gives its values no meaning.
     */
    private int has_grade_exam;

    /**
     * Starts at -1, unlike every other int field here, so an auth status that was never set reads
     * as -1 instead of 0.
     */
    private int auth_status = -1;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getHas_company_info() {
        return has_company_info;
    }

    public void setHas_company_info(int has_company_info) {
        this.has_company_info = has_company_info;
    }

    @Deprecated
    public int getHas_redpack() {
        return has_redpack;
    }

    @Deprecated
    public void setHas_redpack(int has_redpack) {
        this.has_redpack = has_redpack;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setJob_type_title(String job_type_title) {
        this.job_type_title = job_type_title;
    }

    public String getJob_type_title() {
        return job_type_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setGrade_number(int grade_number) {
        this.grade_number = grade_number;
    }

    public int getGrade_number() {
        return grade_number;
    }

    public void setGrade_thumbnail(String grade_thumbnail) {
        this.grade_thumbnail = grade_thumbnail;
    }

    public String getGrade_thumbnail() {
        return grade_thumbnail;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setTotal_users(int total_users) {
        this.total_users = total_users;
    }

    public int getTotal_users() {
        return total_users;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getPlace() {
        return place;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setRecruit_favorite_count(int recruit_favorite_count) {
        this.recruit_favorite_count = recruit_favorite_count;
    }

    public int getRecruit_favorite_count() {
        return recruit_favorite_count;
    }

    public void setHas_grade_exam(int has_grade_exam) {
        this.has_grade_exam = has_grade_exam;
    }

    public int getHas_grade_exam() {
        return has_grade_exam;
    }

    @Override
    public String toString() {
        // Joins the fields into one line but leaves out user_id, has_company_info and auth_status.
        // A null string prints as the word null inside quotes, e.g. nickname='null'.
        return "PersonalData{" +
                "nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", job_type_title='" + job_type_title + '\'' +
                ", grade_title='" + grade_title + '\'' +
                ", grade_number=" + grade_number +
                ", grade_thumbnail='" + grade_thumbnail + '\'' +
                ", seniority=" + seniority +
                ", total_users=" + total_users +
                ", place=" + place +
                ", organization_id=" + organization_id +
                ", favorite_count=" + favorite_count +
                ", recruit_favorite_count=" + recruit_favorite_count +
                ", has_grade_exam=" + has_grade_exam +
                ", balance=" + balance +
                ", has_redpack=" + has_redpack +
                '}';
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }
}
