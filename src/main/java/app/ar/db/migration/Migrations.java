/*
 * Holds one Room Migration constant for each schema step from version 25 up to 53. Each constant
 * wraps a class that runs the SQL for that step. Room links migrations by their start and end
 * versions, not by field order, so declaring 31→32 before 30→31 does no harm. When they are
 * registered together, a database at 25 is upgraded step by step through every version to 53.
 */
package app.ar.db.migration;

import android.arch.persistence.room.migration.Migration;

/**
 * Every constructor gets the same two numbers as its field name. A mismatch would break the
 * version chain Room walks.
 */
public class Migrations {
	/** DB Version 25 -> version 26*/
	public static final Migration MIGRATION_25_26 =
			new CreateImageClassifyTable(25, 26);

	/** DB Version 26 -> version 27*/
	public static final Migration MIGRATION_26_27 =
			new AddArMaterialHumanColumns(26, 27);

	/** DB Version 27 -> version 28*/
	public static final Migration MIGRATION_27_28 =
			new AddLocalImageEditRecord(27, 28);

	/** DB Version 28 -> version 29*/
	public static final Migration MIGRATION_28_29 =
			new AddArMaterialSwitchingColumns(28, 29);

	/** DB Version 29 -> version 30*/
	public static final Migration MIGRATION_29_30 =
			new AddArMaterialRegionHotSort(29, 30);

	/** DB Version 31 -> version 32 */
	public static final Migration MIGRATION_31_32 =
			new AddFilterCollectTime(31, 32);

	/** DB Version 30 -> version 31 */
	public static final Migration MIGRATION_30_31 =
			new AddGroupFeatureMigration(30, 31);

	/** DB Version 32 -> version 33 */
	public static final Migration MIGRATION_32_33 =
			new CreateDiyMaterialTables(32, 33);

    /** Version 33 -> version 34 */
    public static final Migration MIGRATION_33_34 =
            new AddPetColumnsMigration(33, 34);

	/** Version 34 -> version 35 */
	public static final Migration MIGRATION_34_35 =
			new AddArMaterialFace3dColumns(34, 35);

	/** Version 35 -> version 36 */
	public static final Migration MIGRATION_35_36 =
			new CreateMakeupEntityTable(35, 36);

	/** Version 36 -> version 37 */
	public static final Migration MIGRATION_36_37 =
			new AddArCoreTypeColumns(36, 37);

	/** Version 37 -> version 38 */
	public static final Migration MIGRATION_37_38 =
			new CreateFrEntityTable(37, 38);

	/** Version 38 -> version 39 */
	public static final Migration MIGRATION_38_39 =
			new AddFrEntityAskColumns(38, 39);
	/** Version 39 -> version 40 */
	public static final Migration MIGRATION_39_40 =
			new AddArMaterialGroupIpColumns(39, 40);
	/** Version 40 -> version 41 */
	public static final Migration MIGRATION_40_41 =
			new AddFilterExplainTable(40, 41);

	/**
	 * From here on the fields have no version comment. The two numbers in each name still give the
	 * start and end versions passed to the constructor.
	 */
	public static final Migration MIGRATION_41_42 =
			new AddArMaterialBeautyLevel(41, 42);

	public static final Migration MIGRATION_42_43 =
			new CreateMontageTables(42, 43);

	public static final Migration MIGRATION_43_44 =
			new AddMontageGenderColumns(43, 44);

	public static final Migration MIGRATION_44_45 =
			new AddMontageNewUserColumns(44, 45);

	public static final Migration MIGRATION_45_46 =
			new CreateMosaicLocalTable(45, 46);

	public static final Migration MIGRATION_46_47 =
			new AddFilterRecommendColumns(46, 47);

	public static final Migration MIGRATION_47_48 =
			new AddArMaterialRedirectTo(47, 48);

	public static final Migration MIGRATION_48_49 =
			new AddArMaterialEnableText(48, 49);

	/**
	 * Same pattern as the rest: start 49, end 50.
	 */
	public static final Migration MIGRATION_49_50 =
			new CreatePurchaseTable(49,50);

	public static final Migration MIGRATION_50_51 =
			new AddArMaterialShareColumns(50, 51);

	public static final Migration MIGRATION_51_52 =
			new AddArMaterialTouchColumn(51, 52);

	/**
	 * 53 is the highest end version among these fields.
	 */
	public static final Migration MIGRATION_52_53 =
			new AddArMaterialSkeletalColumns(52, 53);

}
