/*
 * Full record of one order: vehicle and paint details, images and tags, the creating user,
 * pricing, bargaining offers, close and comment state, and damage info. Each field has a getter
 * and setter pair. Apart from getDamaged_area, which turns its stored string into an int, every
 * accessor only reads or writes a field, with no checks. The class implements Serializable, so
 * when the whole object is written out, every nested object it holds, such as Bargain, ShareConfig
 * and the list elements, must be serializable too. OrdersDetailsDataBean carries one instance as
 * its data.
 */
package com.cybenex.carlife.model.orders;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding or
 * removing a field changes it, and data written before the change then fails to read back.
 */
@SuppressWarnings("all")
public class OrdersDetailsData implements Serializable {

	/**
	 * A primitive int, so an order whose id was never set reads as 0 rather than null.
	 */
	private int id;

	/**
	 * 距离
	 */
	private int distance;

	/**
	 * 开工时间
	 */
	private long service_time;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 开工时间描述
	 */
	private String service_time_format;

	/**
	 * 创建时间
	 */
	private long created_time;

	/**
	 * 平均评分
	 */
	private float create_user_credits_avg;

	/**
	 * 车型
	 */
	private String car_type;

	/**
	 * 车型id
	 */
	private int car_type_id;

	/**
	 * 车系Id
	 */
	private int lacquer_brand_id;

	/**
	 * Numeric ids kept beside the lacquer_code and lacquer_color strings; nothing here links an id
	 * to its string, so setting one leaves the other unchanged.
	 */
	private int lacquer_code_id;
	private int lacquer_color_id;

	/**
	 * 车载年份
	 */
	private String car_year;

	/**
	 * 车系
	 */
	private String lacquer_brand;

	/**
	 * 车颜色
	 */
	private String lacquer_color;

	/**
	 * 车漆代码
	 */
	private String lacquer_code;

	/**
	 * 还价的数量
	 */
	private int count;

	/**
	 * 图片
	 */
	private ArrayList<String> images;

	/**
	 * 标签
	 */
	private ArrayList<OrdersTagsFormat> tags_format;

	/**
	 * 创建用户
	 */
	private OrdersUserInfo create_user;
	/**
	 * Order number held as a string, as OrdersMainList also does.
	 */
	private String no;

	/**
	 * Nested ShareConfig, null until set; it is part of the serialized form, so its type must be
	 * serializable for this object to be written out.
	 */
	private ShareConfig share_config;

	/**
	 * 订单最终付款金额
	 */
	private long price;
	/**
	 * 订单状态
	 */
	private int status;
	/**
	 * 订单状态 1 推荐列表,2 参与的,3 我创建的,4 未响应
	 */
	private int status_ext;

	/**
	 * 还价的报价总和
	 */
	private long price_total;

	/**
	 * 还价的次数
	 */
	private int bargain_count;

	/**
	 * 是否已经还价 0 否,1 是
	 */
	private int is_bargain;
	/**
	 * 
	 * 是否开启还价-0未开启，1已开启
	 */
	private int allow_bargain_modify;

	/**
	 * 还价
	 */
	private Bargain bargain;

	/**
	 * 是否终止订单 1 是
	 */
	private int is_close_user;

	/**
	 * Independent of is_close_user; this class never checks these two values against that flag.
	 */
	private int close_uid; // 终止订单发起人
	private String close_message;// 终止订单备注

	/**
	 * 已经选择用户还价
	 */
	private Bargain bargain_selected;

	/**
	 * 全部的还价
	 */
	private ArrayList<Bargain> bargain_all;

	/**
	 * 0 未评论,1 用户评论,2 店铺评论,3 都有评论
	 */
	private int allow_comment;
	/**
	 * 0查勘 1 维修
	 */
	private int type;

	/**
	 * 作为乘客或维修方 0 维修方,1 乘客
	 */
	private int user_role;

	// 是否已经设置员工，1（已经设置）,0(未设置)
	private int is_staff_set;

	private String damaged_level;

	private String damaged_part;

	/**
	 * Stored as text but read back as an int through getDamaged_area, so only null, empty or plain
	 * integer strings can be read without an exception.
	 */
	private String damaged_area;

	private String description;

	/**
	 * An int flag with no allowed values fixed in this class; OrdersMainList keeps its own
	 * express_out.
	 */
	private int express_out;

	/**
	 * Separate from is_staff_set; neither value is derived from the other.
	 */
	private int is_staff;

	public int getIs_staff_set() {
		return is_staff_set;
	}

	public void setIs_staff_set(int is_staff_set) {
		this.is_staff_set = is_staff_set;
	}

	public void setId(int id) {

		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDistance() {
		return distance;
	}

	public void setService_time(long service_time) {
		this.service_time = service_time;
	}

	public long getService_time() {
		return service_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setService_time_format(String service_time_format) {
		this.service_time_format = service_time_format;
	}

	public String getService_time_format() {
		return service_time_format;
	}

	public void setCreated_time(long created_time) {
		this.created_time = created_time;
	}

	public long getCreated_time() {
		return created_time;
	}

	public void setCreate_user_credits_avg(float create_user_credits_avg) {
		this.create_user_credits_avg = create_user_credits_avg;
	}

	public float getCreate_user_credits_avg() {
		return create_user_credits_avg;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCar_type() {
		return car_type;
	}

	public int getCar_type_id() {
		return this.car_type_id;
	}

	public void setCar_type_id(final int car_type_id) {
		this.car_type_id = car_type_id;
	}

	public int getLacquer_brand_id() {
		return lacquer_brand_id;
	}

	public void setLacquer_brand_id(int lacquer_brand_id) {
		this.lacquer_brand_id = lacquer_brand_id;
	}

	public void setCar_year(String car_year) {
		this.car_year = car_year;
	}

	public String getCar_year() {
		return car_year;
	}

	public void setLacquer_brand(String lacquer_brand) {
		this.lacquer_brand = lacquer_brand;
	}

	public String getLacquer_brand() {
		return lacquer_brand;
	}

	public void setLacquer_color(String lacquer_color) {
		this.lacquer_color = lacquer_color;
	}

	public String getLacquer_color() {
		return lacquer_color;
	}

	public int getLacquer_code_id() {
		return lacquer_code_id;
	}

	public void setLacquer_code_id(int lacquer_code_id) {
		this.lacquer_code_id = lacquer_code_id;
	}

	public int getLacquer_color_id() {
		return lacquer_color_id;
	}

	public void setLacquer_color_id(int lacquer_color_id) {
		this.lacquer_color_id = lacquer_color_id;
	}

	public void setLacquer_code(String lacquer_code) {
		this.lacquer_code = lacquer_code;
	}

	public String getLacquer_code() {
		return lacquer_code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up through
	 * getImages.
	 */
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setTags_format(ArrayList<OrdersTagsFormat> tags_format) {
		this.tags_format = tags_format;
	}

	public ArrayList<OrdersTagsFormat> getTags_format() {
		return tags_format;
	}

	public void setCreate_user(OrdersUserInfo create_user) {
		this.create_user = create_user;
	}

	public OrdersUserInfo getCreate_user() {
		return create_user;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * A long total here, while OrdersMainList stores price_total as an int; casting 3000000000 to
	 * int there gives -1294967296.
	 */
	public long getPrice_total() {
		return price_total;
	}

	public void setPrice_total(long price_total) {
		this.price_total = price_total;
	}

	public int getBargain_count() {
		return bargain_count;
	}

	public void setBargain_count(int bargain_count) {
		this.bargain_count = bargain_count;
	}

	public int getIs_bargain() {
		return is_bargain;
	}

	public void setIs_bargain(int is_bargain) {
		this.is_bargain = is_bargain;
	}

	public int getAllow_bargain_modify() {
		return allow_bargain_modify;
	}

	public void setAllow_bargain_modify(int allow_bargain_modify) {
		this.allow_bargain_modify = allow_bargain_modify;
	}

	/**
	 * Three Bargain references live here: bargain, bargain_selected and bargain_all. Nothing in
	 * this class ties one to an entry of the list, so callers keep them consistent.
	 */
	public Bargain getBargain() {
		return bargain;
	}

	public void setBargain(Bargain bargain) {
		this.bargain = bargain;
	}

	public int getIs_close_user() {
		return is_close_user;
	}

	public void setIs_close_user(int is_close_user) {
		this.is_close_user = is_close_user;
	}

	public int getClose_uid() {
		return close_uid;
	}

	public void setClose_uid(int close_uid) {
		this.close_uid = close_uid;
	}

	public String getClose_message() {
		return close_message;
	}

	public void setClose_message(String close_message) {
		this.close_message = close_message;
	}

	public Bargain getBargain_selected() {
		return bargain_selected;
	}

	public void setBargain_selected(Bargain bargain_selected) {
		this.bargain_selected = bargain_selected;
	}

	public ArrayList<Bargain> getBargain_all() {
		return bargain_all;
	}

	public void setBargain_all(ArrayList<Bargain> bargain_all) {
		this.bargain_all = bargain_all;
	}

	public int getAllow_comment() {
		return allow_comment;
	}

	public void setAllow_comment(int allow_comment) {
		this.allow_comment = allow_comment;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus_ext() {
		return status_ext;
	}

	public void setStatus_ext(int status_ext) {
		this.status_ext = status_ext;
	}

	public int getUser_role() {
		return user_role;
	}

	public void setUser_role(int user_role) {
		this.user_role = user_role;
	}

	public String getDamaged_level() {
		return damaged_level;
	}

	public void setDamaged_level(String damaged_level) {
		this.damaged_level = damaged_level;
	}

	public String getDamaged_part() {
		return damaged_part;
	}

	public void setDamaged_part(String damaged_part) {
		this.damaged_part = damaged_part;
	}

	/**
	 * TextUtils.isEmpty is true for both null and a zero-length string, giving 0. Otherwise
	 * Integer.parseInt decides: "35" gives 35 and "-2" gives -2, while "35.5", " 35" or "abc"
	 * throw NumberFormatException.
	 */
	public int getDamaged_area() {
		return TextUtils.isEmpty(damaged_area) ? 0 : Integer.parseInt(damaged_area);
	}

	/**
	 * Accepts any string with no check; a bad value only fails later, when getDamaged_area parses
	 * it.
	 */
	public void setDamaged_area(String damaged_area) {
		this.damaged_area = damaged_area;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Final paid amount as a long, kept apart from price_total; neither is computed from the other
	 * here.
	 */
	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public ShareConfig getShare_config() {
		return share_config;
	}

	public void setShare_config(ShareConfig share_config) {
		this.share_config = share_config;
	}

	public int getExpress_out() {
		return express_out;
	}

	public void setExpress_out(int express_out) {
		this.express_out = express_out;
	}

	public int getIs_staff() {
		return is_staff;
	}

	public void setIs_staff(int is_staff) {
		this.is_staff = is_staff;
	}
}
