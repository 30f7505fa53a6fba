/*
 * Room entity for one row of MONTAGE_GROUP_ENTITY, keyed by a non-null string id. It has columns
 * for category, name, icon URL, type, sort order, availability, gender and two new-flags. Fields
 * marked @Ignore are not stored and carry UI state: the nose flag, the selection, the display page
 * and the chosen material. Room builds rows through the eight-argument constructor and fills the
 * two new-flags through their setters.
 */
package com.elrovio.camera.montage;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "MONTAGE_GROUP_ENTITY")
public class MontageGroup
{

	@PrimaryKey
	@NonNull
	@ColumnInfo(name = "id")
	private String id;
	@ColumnInfo(name = "category_id")
	private String categoryId;
	@ColumnInfo(name = "group_name")
	private String groupName;
	/**
	 * A value of 1 shows the adapter's red dot when the session gender is not 1.
	 */
	@ColumnInfo(name = "group_is_new_man")
	private int newManFlag;
	/**
	 * A value of 1 shows the adapter's red dot when the session gender is 1.
	 */
	@ColumnInfo(name = "group_is_new_girl")
	private int newGirlFlag;
	@ColumnInfo(name = "icon_url")
	private String iconUrl;
	@ColumnInfo(name = "group_type")
	private int groupType;
	@ColumnInfo(name = "group_sort")
	private int groupSort;
	@ColumnInfo(name = "group_is_available")
	private int available;
	@ColumnInfo(name = "group_gender")
	private int gender;

	/**
	 * Ignored by Room, so it is only for code that fills the fields through setters.
	 */
	@Ignore
	public MontageGroup()
	{

	}

	/**
	 * The two new-flags are not parameters; they stay 0 unless a setter assigns them.
	 */
	public MontageGroup(String id, String categoryId, String groupName, String iconUrl,
							   int groupType,
							   int groupSort, int available, int gender)
	{
		this.id = id;
		this.categoryId = categoryId;
		this.groupName = groupName;
		this.iconUrl = iconUrl;
		this.groupType = groupType;
		this.groupSort = groupSort;
		this.available = available;
		this.gender = gender;
	}

	/**
	 * This is the id handed to the adapter's click listener.
	 */
	public String getCategoryId()
	{
		return categoryId;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public void setNewGirlFlag(int newGirlFlag)
	{
		this.newGirlFlag = newGirlFlag;
	}

	public int getNewGirlFlag()
	{
		return newGirlFlag;
	}

	public int getNewManFlag()
	{
		return newManFlag;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public int getGroupSort()
	{
		return groupSort;
	}

	public int getGroupType()
	{
		return groupType;
	}

	/**
	 * The adapter also stores this as the row tag to decide whether a reload is needed.
	 */
	public String getIconUrl()
	{
		return iconUrl;
	}

	//==============自定义分组===============
	@Ignore
	private boolean nose;
	//标示当前分组是否被点击
	@Ignore
	private boolean selected;

	/**
	 * The page the group's materials are shown on (1, 2 or 3), worked out from the group type when
	 * the group is saved; it is not a column of the table.
	 */
	@Ignore
	private int displayType;

	/** The material of this group the avatar wears. */
	@Ignore
	private MontageMaterialEntity selectedMaterial;

	public MontageMaterialEntity getSelectedMaterial()
	{
		return selectedMaterial;
	}

	public void setSelectedMaterial(MontageMaterialEntity selectedMaterial)
	{
		this.selectedMaterial = selectedMaterial;
	}


	public int getDisplayType()
	{
		return displayType;
	}

	public void setDisplayType(int displayType)
	{
		this.displayType = displayType;
	}


	public String getId()
	{
		return id;
	}

	/**
	 * When true, the adapter shows a bundled nose drawable instead of loading the icon URL.
	 */
	public boolean isNose()
	{
		return nose;
	}

	/**
	 * Read by the adapter's updateIndicator and set for every group by setSelectedPosition.
	 */
	public boolean isSelected()
	{
		return selected;
	}

	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}

	public void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public void setNewManFlag(int newManFlag)
	{
		this.newManFlag = newManFlag;
	}

	public void setGroupType(int groupType)
	{
		this.groupType = groupType;
	}

	public void setGroupSort(int groupSort)
	{
		this.groupSort = groupSort;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setNose(boolean nose)
	{
		this.nose = nose;
	}

	public int getAvailable()
	{
		return available;
	}

	public void setAvailable(final int available)
	{
		this.available = available;
	}

	public int getGender()
	{
		return gender;
	}

	public void setGender(final int gender)
	{
		this.gender = gender;
	}
}
