package com.renvozo.template.bean;

import android.content.Context;

import com.renvozo.room.database.ArDatabaseFactory;

/**
 * A filter group built in the app rather than downloaded: the collect group (number -3) lists the
 * collected filters, newest first; any other number lists that group's filters.
 */
public class SortFilterGroup extends FilterGroup {

    public static final int COLLECT_GROUP_NUMBER = -3;

    /** Reloads the filter list from the database. */
    public synchronized void initFilterList(Context context) {
        ArDatabaseFactory factory = ArDatabaseFactory.getInstance(context);
        filterlists = getNumber() == COLLECT_GROUP_NUMBER ? factory.queryCollectedFilters() : factory.queryFilters(getNumber());
    }
}
