/*
 * Describes one user stored by Room in the USER table, keyed by a Long id, with nickname, real
 * name, avatar, birthday, gender, country, province and city ids, account, phone and email, on top
 * of BaseBean. Room uses the twelve-argument constructor, as both shorter ones are marked @Ignore.
 * Every numeric field is boxed, so any of them may be null.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * 用户信息表
 */
@Entity(tableName = "USER")
public class User extends BaseBean{
    /**
     * 用户ID
     */
    @ColumnInfo(name = "ID")
    @PrimaryKey
	private Long id;

    /**
     * 昵称
     */
    @ColumnInfo(name = "NAME")
	private String name;

    /**
     * 真实姓名
     */
    @ColumnInfo(name = "REAL_NAME")
	private String realName;

    /**
     * 头像
     */
    @ColumnInfo(name = "AVATAR")
	private String avatar;

    /**
     * 生日
     */
    @ColumnInfo(name = "BIRTHDAY")
	private String birthday;

    /**
     * 性别
     */
    @ColumnInfo(name = "GENDER")
	private Integer gender;

    /**
     * 国家id
     */
    @ColumnInfo(name = "COUNTRY_ID")
	private Integer countryId;

    /**
     * 省id
     */
    @ColumnInfo(name = "PROVINCE_ID")
	private Integer provinceId;

    /**
     * 城镇id
     */
    @ColumnInfo(name = "CITY_ID")
	private Integer cityId;

    /**
     * 账号
     */
    @ColumnInfo(name = "ACCOUNT")
	private String account;

    /**
     * 手机号
     */
    @ColumnInfo(name = "PHONE")
	private String phone;

    /**
     * 邮箱
     */
    @ColumnInfo(name = "EMAIL")
	private String email;

	/**
	 * Leaves every field null; Room does not use it when reading rows.
	 */
	@Ignore
	public User(){}

	/**
	 * Sets only id and leaves every profile field null, for a user known by id alone.
	 */
	@Ignore
	public User(Long id){
		this.id = id;
	}

	/**
	 * Room fills rows through this constructor, matching parameters to fields by name. Callers
	 * must keep the argument order, because adjacent parameters share a type, such as name,
	 * realName, avatar and birthday as Strings, so a swap still compiles.
	 */
	public User(Long id, String name, String realName,String avatar, String birthday, Integer gender, Integer countryId, Integer provinceId, Integer cityId, String account, String phone, String email) {
		this.id = id;
		this.name = name;
		this.realName = realName;
		this.avatar = avatar;
		this.birthday = birthday;
		this.gender = gender;
		this.countryId = countryId;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.account = account;
		this.phone = phone;
		this.email = email;
	}

	public String getAccount(){
		return this.account;
	}
	public String getAvatar(){
		return this.avatar;
	}
	public String getBirthday(){
		return this.birthday;
	}
	public Integer getCityId(){
		return this.cityId;
	}
	public Integer getCountryId(){
		return this.countryId;
	}
	public String getEmail(){
		return this.email;
	}
	public Integer getGender(){
		return this.gender;
	}
	public Long getId(){
		return this.id;
	}
	public String getName(){
		return this.name;
	}
	public String getPhone(){
		return this.phone;
	}
	public Integer getProvinceId(){
		return this.provinceId;
	}
	public String getRealName(){
		return this.realName;
	}
	public void setAccount(String account){
		this.account = account;
	}
	public void setAvatar(String avatar){
		this.avatar = avatar;
	}
	public void setBirthday(String birthday){
		this.birthday = birthday;
	}
	public void setCityId(Integer cityId){
		this.cityId = cityId;
	}
	public void setCountryId(Integer countryId){
		this.countryId = countryId;
	}
	public void setEmail(String email){
		this.email = email;
	}
	public void setGender(Integer gender){
		this.gender = gender;
	}
	/**
	 * id is the Room primary key, so a different id makes this object refer to a different USER
	 * row.
	 */
	public void setId(Long id){
		this.id = id;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setPhone(String phone){
		this.phone = phone;
	}
	public void setProvinceId(Integer provinceId){
		this.provinceId = provinceId;
	}
	public void setRealName(String realName){
		this.realName = realName;
	}

}
