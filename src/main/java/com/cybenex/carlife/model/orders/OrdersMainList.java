/*
 * Summary of one order as a list row: id, type, times, number, title, description, total,
 * distance, first image, status, role, tags and bargain data, each with a plain getter and setter.
 * OrdersMainListData holds these in its list. It overlaps OrdersDetailsData, but it is not
 * Serializable and uses different types in places, so values cannot be moved across unchanged.
 */
package com.cybenex.carlife.model.orders;

import java.util.ArrayList;
import java.util.List;

public class OrdersMainList {
	private int id;

	/**
	 * 类型
	 */
	private int type;

	/**
	 * 开工时间
	 */
	private long service_time;
	/**
	 * 订单编号
	 */
	private String no;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 快修出工与否
	 */
	private int express_out;

	/**
	 * 开工时间描述
	 */
	private String service_time_format;

	/**
	 * 订单的描述
	 */
	private String description;

	/**
	 * 金额
	 */
	private int price_total;

	/**
	 * 距离
	 */
	private int distance;

	/**
	 * 第一张图片
	 */
	private String first_images;

	/**
	 * 创建时间戳
	 */
	private long created_time;

	/**
	 * 创建时间格式描述
	 */
	private String created_time_format;

	/**
	 * 状态
	 */
	private int status;
	/**
	 * 用户角色
	 */
	private int user_role;

	
	/**
	 * bargain_all is declared below these accessors and typed as List rather than ArrayList, so
	 * any List implementation can be set; the reference is kept, not copied.
	 */
	public List<Bargain> getBargain_all() {
		return bargain_all;
	}

	public void setBargain_all(final List<Bargain> bargain_all) {
		this.bargain_all = bargain_all;
	}

	private List<Bargain> bargain_all;
	
	public Bargain getBargain_selected() {
		return bargain_selected;
	}

	public void setBargain_selected(final Bargain bargain_selected) {
		this.bargain_selected = bargain_selected;
	}

	private Bargain bargain_selected;

	/**
	 * 标签
	 */
	private ArrayList<TagsFormat> tags_format;

	public Bargain getBargain() {
		return bargain;
	}

	public void setBargain(Bargain bargain) {
		this.bargain = bargain;
	}

	/**
	 * bargain, bargain_selected and bargain_all are independent fields; setting one leaves the
	 * others as they were.
	 */
	private Bargain bargain;

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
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

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * An int here, so a total above 2147483647 cannot be held, unlike the long in
	 * OrdersDetailsData.
	 */
	public void setPrice_total(int price_total) {
		this.price_total = price_total;
	}

	public int getPrice_total() {
		return price_total;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * A single image string, whereas OrdersDetailsData keeps all images as a list.
	 */
	public void setFirst_images(String first_images) {
		this.first_images = first_images;
	}

	public String getFirst_images() {
		return first_images;
	}

	public void setCreated_time(long created_time) {
		this.created_time = created_time;
	}

	public long getCreated_time() {
		return created_time;
	}

	public void setCreated_time_format(String created_time_format) {
		this.created_time_format = created_time_format;
	}

	public String getCreated_time_format() {
		return created_time_format;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUser_role() {
		return user_role;
	}

	public void setUser_role(int user_role) {
		this.user_role = user_role;
	}

	/**
	 * Holds TagsFormat elements, a different type from the OrdersTagsFormat list in
	 * OrdersDetailsData.
	 */
	public ArrayList<TagsFormat> getTags_format() {
		return tags_format;
	}

	public void setTags_format(ArrayList<TagsFormat> tags_format) {
		this.tags_format = tags_format;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public int getExpress_out() {
		return express_out;
	}

	public void setExpress_out(int express_out) {
		this.express_out = express_out;
	}
}
