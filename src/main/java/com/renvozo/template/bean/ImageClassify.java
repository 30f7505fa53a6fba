/*
 * Records, in the Room table IMAGE_CLASSIFY, one result per image path: the path as primary key,
 * an integer classification and a group feature string. Room builds rows with the three-argument
 * constructor; the one-argument constructor is @Ignore and leaves classification 0 and
 * groupFeature null.
 */
package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "IMAGE_CLASSIFY")
public class ImageClassify {

	/**
	 * As the primary key, a path holds at most one row, so each image has at most one
	 * classification.
	 */
	@ColumnInfo(name = "PATH")
	@PrimaryKey
	@NonNull
	private String path;

	@ColumnInfo(name = "CLASSIFICATION")
	private int classification;

	@ColumnInfo(name = "GROUP_FEATURE")
	private String groupFeature;

	@Ignore
	public ImageClassify(String path) {
		this.path = path;
	}

	public int getClassification() {
		return classification;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setClassification(int classification) {
		this.classification = classification;
	}

	public String getGroupFeature() {
		return groupFeature;
	}

	public ImageClassify(String path, int classification, String groupFeature) {
		this.classification = classification;
		this.path = path;
		this.groupFeature = groupFeature;
	}

	public void setGroupFeature(String groupFeature) {
		this.groupFeature = groupFeature;
	}
}
