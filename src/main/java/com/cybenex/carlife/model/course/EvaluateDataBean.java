/*
 * Response wrapper whose payload is one EvaluateBean; getData returns null until setData is
 * called.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

public class EvaluateDataBean extends BaseObject{

	private EvaluateBean data;
	
	public void setData(EvaluateBean data){
		this.data = data;
	}
	
	public EvaluateBean getData(){
		return this.data;
	}
	
}
