/*
 * Holds one user's record as it appears inside order and rating payloads: identity, organization,
 * job type and grade, several counters, the ali_user_id and ali_password strings, and nested
 * company, last location, user grade, profile and forum objects. Every member is a plain field
 * with a getter and setter, so nothing is validated or derived. Unset numeric fields read as 0 and
 * unset references read as null. It implements Serializable, so instances can go through Java
 * serialization only while each non-null nested object also supports it.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.forum.ForumDetail;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.model.recruit.Profile;
import com.cybenex.carlife.model.recruit.UserGrade;

import java.io.Serializable;

public class OrdersUserInfo implements Serializable {

	/**
	 * Flags and counts are plain ints, so a value the payload left out reads as 0 and cannot be
	 * told apart from a real 0.
	 */
	private int id, organization_id, grade_number, seniority, is_auth, grade_id, job_type_id,
			forum_comments_praise;
	/**
	 * Any of these strings may be null; they are stored exactly as given.
	 */
	private String nickname, avatar, ali_user_id, ali_password, job_type_title, grade_title, grade_thumbnail, phone;
	private OrdersComInfo company;
	/**
	 * Grab counters for the employer and worker roles; the percent fields are stored as given with
	 * no range check, so a 150 stays 150.
	 */
	private int grab_employer_count,grab_employer_percent,grab_worker_count,grab_worker_percent, is_staff;
	/**
	 * These nested objects stay null until set, so callers must null-check before reading through
	 * them.
	 */
	private Address last_location;
	private UserGrade user_grade_local;
	private Profile profile;
	private ForumDetail forum_detail;

	public int getIs_staff() {
		return is_staff;
	}

	public void setIs_staff(int is_staff) {
		this.is_staff = is_staff;
	}

	public int getGrab_worker_count() {
		return grab_worker_count;
	}

	public void setGrab_worker_count(int grab_worker_count) {
		this.grab_worker_count = grab_worker_count;
	}

	public int getGrab_worker_percent() {
		return grab_worker_percent;
	}

	public void setGrab_worker_percent(int grab_worker_percent) {
		this.grab_worker_percent = grab_worker_percent;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setJob_type_title(String job_type_title) {
		this.job_type_title = job_type_title;
	}

	public String getJob_type_title() {
		return this.job_type_title;
	}

	public void setGrade_title(String grade_title) {
		this.grade_title = grade_title;
	}

	public String getGrade_title() {
		return this.grade_title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setGrade_id(int grade_id) {
		this.grade_id = grade_id;
	}

	public int getGrade_id() {
		return this.grade_id;
	}

	public void setJob_type_id(int job_type_id) {
		this.job_type_id = job_type_id;
	}

	public int getJob_type_id() {
		return this.job_type_id;
	}

	public void setAli_user_id(String ali_user_id) {
		this.ali_user_id = ali_user_id;
	}

	public String getAli_user_id() {
		return this.ali_user_id;
	}

	/**
	 * The setter keeps the password text as given; only toString hides it.
	 */
	public void setAli_password(String ali_password) {
		this.ali_password = ali_password;
	}

	public String getAli_password() {
		return this.ali_password;
	}

	public void setGrade_thumbnail(String grade_thumbnail) {
		this.grade_thumbnail = grade_thumbnail;
	}

	public String getGrade_thumbnail() {
		return this.grade_thumbnail;
	}

	public void setOrganization_id(int organization_id) {
		this.organization_id = organization_id;
	}

	public int getOrganization_id() {
		return this.organization_id;
	}

	public void setIs_auth(int is_auth) {
		this.is_auth = is_auth;
	}

	public int getIs_auth() {
		return this.is_auth;
	}

	public void setGrade_number(int grade_number) {
		this.grade_number = grade_number;
	}

	public int getGrade_number() {
		return this.grade_number;
	}

	public void setSeniority(int seniority) {
		this.seniority = seniority;
	}

	public int getSeniority() {
		return this.seniority;
	}

	public void setForum_comments_praise(int forum_comments_praise) {
		this.forum_comments_praise = forum_comments_praise;
	}

	public int getForum_comments_praise() {
		return this.forum_comments_praise;
	}

	/**
	 * Stores the reference itself, so later changes to that OrdersComInfo object show up through
	 * getCompany.
	 */
	public void setCompany(OrdersComInfo company) {
		this.company = company;
	}

	public OrdersComInfo getCompany() {
		return this.company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * Prints only the fields listed here; the employer grab counters, is_staff, last location,
	 * user grade, profile and forum detail are left out, so a new field must be added here to show
	 * up in logs.
	 */
	@Override
	public String toString() {
		// The password is masked: a null prints as null and any other value prints as '***'. Null
		// text fields print inside quotes, e.g. nickname='null', and company is rendered through
		// its own toString.
		return "OrdersUserInfo{" +
				"id=" + id +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", ali_user_id='" + ali_user_id + '\'' +
				", ali_password=" + (ali_password == null ? "null" : "'***'") +
				", organization_id=" + organization_id +
				", is_auth=" + is_auth +
				", job_type_id=" + job_type_id +
				", job_type_title='" + job_type_title + '\'' +
				", grade_id=" + grade_id +
				", grade_title='" + grade_title + '\'' +
				", grade_number=" + grade_number +
				", grade_thumbnail='" + grade_thumbnail + '\'' +
				", seniority=" + seniority +
				", forum_comments_praise=" + forum_comments_praise +
				", company=" + company +
				", phone='" + phone + '\'' +
				", grab_worker_count=" + grab_worker_count +
				", grab_worker_percent=" + grab_worker_percent +
				'}';
	}

	public int getGrab_employer_count() {
		return grab_employer_count;
	}

	public void setGrab_employer_count(int grab_employer_count) {
		this.grab_employer_count = grab_employer_count;
	}

	public int getGrab_employer_percent() {
		return grab_employer_percent;
	}

	public void setGrab_employer_percent(int grab_employer_percent) {
		this.grab_employer_percent = grab_employer_percent;
	}

	public Address getLast_location() {
		return last_location;
	}

	public void setLast_location(Address last_location) {
		this.last_location = last_location;
	}

	public UserGrade getUser_grade_local() {
		return user_grade_local;
	}

	public void setUser_grade_local(UserGrade user_grade_local) {
		this.user_grade_local = user_grade_local;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public ForumDetail getForum_detail() {
		return forum_detail;
	}

	public void setForum_detail(ForumDetail forum_detail) {
		this.forum_detail = forum_detail;
	}
}
