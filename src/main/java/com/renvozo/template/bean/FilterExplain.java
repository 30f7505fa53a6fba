/*
 * Describes one filter entry stored by Room in the FILTER_EXPLAIN table, keyed by number, with a
 * sort order, a version-control value, minimum and maximum versions as strings, a name and a
 * color. Room uses the seven-argument constructor because the no-argument one is marked @Ignore.
 * code is not stored, so it is null after a load until set again. Identity rests on number alone.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "FILTER_EXPLAIN")
public class FilterExplain {
	
	/**
	 * 唯一标识
	 */
	@ColumnInfo(name = "NUMBER")
	@PrimaryKey
	private int number = 0;
	
	/**
	 * 排序序号
	 */
	@ColumnInfo(name = "SORT")
	@NonNull
	private int sort = 0;
	
	/**
	 * 版本控制
	 */
	@ColumnInfo(name = "VERSION_CONTROL")
	private int versionControl;
	
	/**
	 * 最低版本限制（最小版本）
	 */
	@ColumnInfo(name = "MIN_VERSION")
	private String minVersion;
	
	/**
	 * 最高版本限制（最大版本）
	 */
	@ColumnInfo(name = "MAX_VERSION")
	private String maxVersion;
	
	/**
	 * 名字
	 */
	@ColumnInfo(name = "NAME")
	private String name;

	/**
	 * 色彩
	 */
	@ColumnInfo(name = "COLOR")
	private String color;

	/**
	 * 不存入数据库
	 */
	@Ignore
	private String code;
	
	@Ignore
	public FilterExplain(){
		
	}
	
	public FilterExplain(int number, int versionControl, String minVersion, String maxVersion, int sort,
                         String name, String color) {
		this.number = number;
		this.versionControl = versionControl;
		this.minVersion = minVersion;
		this.maxVersion = maxVersion;
		this.sort = sort;
		this.name = name;
		this.color = color;
	}

	/**
	 * number is the primary key and the only input to equals and hashCode, so changing it on an
	 * object already held in a HashSet or as a HashMap key makes it unreachable there.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setVersionControl(int versionControl) {
		this.versionControl = versionControl;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getName() {
		return name;
	}

	/**
	 * Compares number only and ignores every other field, so two entries with different names but
	 * the same number are equal; this agrees with hashCode returning number.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof FilterExplain) {
			FilterExplain bean = (FilterExplain) obj;
			if (bean.getNumber() == number) {
				return true;
			}
		}
		return false;
	}

	public int getNumber() {
		return number;
	}

	public int getSort() {
		return sort;
	}

	public int getVersionControl() {
		return versionControl;
	}

	@Override
	public int hashCode() {
		return number;
	}

    public String getColor() {
        return color;
    }

	public String getCode() {
		return code;
	}

	public String getMaxVersion() {
		return maxVersion;
	}

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

	public void setCode(String code) {
		this.code = code;
	}

	public void setMaxVersion(String maxVersion) {
		this.maxVersion = maxVersion;
	}
}
