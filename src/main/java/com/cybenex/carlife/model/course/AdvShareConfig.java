/*
 * Plain serializable holder for share settings: a share link and description, plus a separate
 * title, description and image address used when sharing from the app, all read and written
 * directly as public fields.
 */
package com.cybenex.carlife.model.course;

import java.io.Serializable;

public class AdvShareConfig implements Serializable{
	public String link;//分享链接
	public String desc;//分享描述
	public String app_title;//app分享用的标题
	public String app_desc;//app分享用的描述
	public String app_img_url;//app分享用的图片地址
	@Override
	public String toString() {
		// Each string field is wrapped in single quotes, so a field that was never set prints as
		// 'null'.
		return "AdvShareConfig{link='" + link + "', desc='" + desc
				+ "', app_title='" + app_title + "', app_desc='" + app_desc
				+ "', app_img_url='" + app_img_url + "'}";
	}
	
	

}
