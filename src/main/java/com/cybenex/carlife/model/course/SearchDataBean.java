/*
 * Response wrapper whose payload is one SearchData; getData returns null until setData is called.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

public class SearchDataBean extends BaseObject {
	
	private SearchData data;
	
	public void setData(SearchData data){
		this.data = data;
	}
	
	public SearchData getData(){
		return this.data;
	}
	
}
