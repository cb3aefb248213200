/*
 * Holds a login response: a business code, plus an app token inside the content, all in public
 * fields.
 */
package com.evnerex.bean;

public class CenterLoginBean extends BaseBean{
	
	public String bussCode;
	
	public CenterLoginContent content;
	
	public class CenterLoginContent extends BaseContent{
		
		public String appToken;
		
	}
	

}
