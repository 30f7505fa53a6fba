/*
 * Base fragment that takes its ViewModel from the host activity's scope rather than its own. A
 * fragment added by transaction therefore shares one instance with its activity and with other
 * fragments that ask for the same type. The model is looked up in onCreateView, just before
 * initViews and initData.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import java.lang.reflect.ParameterizedType;

/**
 * @description : 通过事务加载的fragment和activity共用同一个viewModel
 */
public abstract class BaseVMTransFragment<T extends BaseVm> extends BaseFragment {

    public T viewModel;

    private void initViewModel() {
        try {
            Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];

            // Uses the activity field inherited from BaseFragment. If the host is not a
            // BaseActivity, or the generic lookup fails, the error is printed and viewModel stays
            // null.
            viewModel = ViewModelProviders.of(((BaseActivity) activity)).get(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加生命周期观察者
        getLifecycle().addObserver(viewModel);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container,false);
        // Done here rather than in onCreate. Because the model comes from the activity's store,
        // each view recreation gets the same instance back.
        initViewModel();
        initViews(view);
        initData();

        return view;
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    protected abstract void initData();


}
