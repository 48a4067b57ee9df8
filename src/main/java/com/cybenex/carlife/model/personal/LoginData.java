/*
 * Holds the result of a login: user and organization ids as strings, an app mode, the ali_user_id
 * and ali_password strings and a token, all through plain accessors.
 */
package com.cybenex.carlife.model.personal;

public class LoginData {

	private String user_id;
	private String organization_id;
	/**
	 * Starts at -1 rather than 0, so an instance whose mode was never set can be told apart from
	 * one set to 0.
	 */
	private int app_mode = -1;
    private String ali_user_id,ali_password;
    private String token;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOrganization_id() {
		return organization_id;
	}

	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}

	public int getApp_mode() {
		return app_mode;
	}

	public void setApp_mode(int app_mode) {
		this.app_mode = app_mode;
	}

    public String getAli_user_id() {
        return ali_user_id;
    }
    public void setAli_user_id(String ali_user_id) {
        this.ali_user_id = ali_user_id;
    }

    public String getAli_password() {
        return ali_password;
    }
    public void setAli_password(String ali_password) {
        this.ali_password = ali_password;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public String getToken() {
        return this.token;
    }
}
