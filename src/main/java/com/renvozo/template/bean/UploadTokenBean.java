/*
 * Holds an upload token with its domain, key and expiry string, on top of BaseBean. The field
 * names use underscores while the accessors use camel case.
 */
package com.renvozo.template.bean;

public class UploadTokenBean extends BaseBean{
	private String domain;
	private String expires_at;
	private String key;
	private String upload_token;
	
	public UploadTokenBean() {
		super();
	}

	public String getDomain() {
		return domain;
	}

	public String getExpiresAt() {
		return expires_at;
	}

	public String getKey() {
		return key;
	}

	public String getUploadToken() {
		return upload_token;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setExpiresAt(String expiresAt) {
		this.expires_at = expiresAt;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setUploadToken(String uploadToken) {
		this.upload_token = uploadToken;
	}

	/**
	 * Sets token, key and expiry through the setters; domain stays null.
	 */
	public UploadTokenBean(String uploadToken, String key, String expiresAt) {
		super();
		setUploadToken(uploadToken);
		setKey(key);
		setExpiresAt(expiresAt);
	}
}
