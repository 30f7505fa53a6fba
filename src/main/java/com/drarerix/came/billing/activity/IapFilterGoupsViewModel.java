/*
 * Holds the state for the sale-off screen: the list of filter groups and the list of product ids,
 * each kept as lazily created LiveData. Loading work runs off the caller's thread through
 * TaskRunner, and each task gets this view model. initFilterGroups runs when the lifecycle this
 * object is registered with reaches ON_CREATE. The activity calls updateFilterGroups after a
 * purchase or restore succeeds.
 */
package com.drarerix.came.billing.activity;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.TaskRunner;

import java.util.List;

public class IapFilterGoupsViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * This id is used in two places: the activity launches its purchase with it, and the activity
     * matches it in loaded price details to label the purchase button.
     */
    public static final String PRODUCT_ID_SALES_BUNDLE = "com.drarerix.cameraselfie.sweetface.beauty.plus.salesbundle1001";


    EffectManager effectManager;

    private MutableLiveData<List<FilterGroup>> filterGroups;
    private MutableLiveData<List<String>> productIds;

    public IapFilterGoupsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The instance is created on first call and then reused, so the activity's observers and the
     * background tasks share one LiveData. The same holds for getProductIds.
     */
    public MutableLiveData<List<FilterGroup>> getFilterGroups() {
        if (filterGroups == null) {
            filterGroups = new MutableLiveData<>();
        }
        return filterGroups;
    }

    public MutableLiveData<List<String>> getProductIds() {
        if (productIds == null) {
            productIds = new MutableLiveData<>();
        }
        return productIds;
    }


    public void updateFilterGroups() {
        TaskRunner.execute(new MarkGroupsPaidTask(this, "UpdateFilterGroupTask"));
    }

    /**
     * The activity adds this object as an observer in each onCreate. Because the view model
     * instance is kept across activity recreation, this runs again each time the activity is
     * recreated.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initFilterGroups() {
        TaskRunner.execute(new LoadFilterGroupsTask(this, "LoadFilterGroupDataTask"));
    }
}
