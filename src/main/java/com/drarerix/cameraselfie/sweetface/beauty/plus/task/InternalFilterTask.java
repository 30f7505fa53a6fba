package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.content.Context;

import com.google.gson.Gson;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.FilterConfig;
import app.imagecache.FilterRepository;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Readies the built-in filters: stores the filter groups and filters that the list in the assets
 * names (the built-in groups, whose files lie beside the list, and the groups to download), then
 * marks the built-in filters ready for the camera and the editor. Rows already stored keep their
 * state (downloaded, collected).
 */
public class InternalFilterTask extends NamedTask {

    /** The filter list that ships with the app. */
    private static final String ASSET_LIST = "filter_internal/filter_list.json";

    private final Context context;

    public InternalFilterTask(Context context) {
        super("InternalFilterTask");
        this.context = context.getApplicationContext();
    }

    @Override
    public void execute() {
        FilterGroup[] groups;
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET_LIST), "UTF-8")) {
            groups = new Gson().fromJson(reader, FilterGroup[].class);
        } catch (IOException e) {
            Debug.c(e);
            return;
        }
        FilterRepository repository = new FilterRepository(context);
        for (FilterGroup group : groups) {
            if (repository.getFilterGroup(group.getNumber()) == null) {
                repository.saveFilterGroup(group);
            }
            for (Filter filter : group.getFilterlists()) {
                if (repository.getFilter(filter.getFilterId()) == null) {
                    // A filter is listed under its group, which the FILTER rows name twice.
                    filter.setGroupNumber(group.getNumber());
                    filter.setGroupId((long) group.getNumber());
                    repository.saveFilter(filter);
                }
            }
        }
        FilterConfig.setProcessInternal(context, true);
        FilterGroupManager.getInstance().refresh(context);
    }
}
