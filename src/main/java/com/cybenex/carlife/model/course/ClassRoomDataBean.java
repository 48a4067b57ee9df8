/*
 * Response wrapper for the classroom call; its payload is one ClassRoomDataBeanSon, which stays
 * null until setData is called.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

/**
 * 教室
 * classroom 
 * 
 */
public class ClassRoomDataBean extends BaseObject{
	
	private ClassRoomDataBeanSon data;
	
	public void setData(ClassRoomDataBeanSon data){
		this.data = data;
	}
	
	public ClassRoomDataBeanSon getData(){
		return this.data;
	}
	
}
