/*
 * Base fragment that creates a ViewModel scoped to itself in onCreate and adds it as an observer
 * of the fragment's lifecycle. onCreateView then inflates getLayoutId and calls initViews with the
 * new view, followed by initData.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import java.lang.reflect.ParameterizedType;

/**
 * @description : Fragment基类
 */
public abstract class BaseVMFragment<T extends BaseVm> extends BaseFragment {

    public T viewModel;

    private void initViewModel() {
        try {
            // Requires the concrete fragment to extend BaseVMFragment<SomeVm> directly; otherwise
            // the error is printed and viewModel stays null.
            Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            // Scoped to the fragment, so this instance is separate from any ViewModel held by the
            // host activity.
            viewModel = ViewModelProviders.of(this).get(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加生命周期观察者
        getLifecycle().addObserver(viewModel);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so viewModel is already set when initViews runs.
        super.onCreate(savedInstanceState);
        // 初始化viewModel
        initViewModel();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // container only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container,false);
        initViews(view);
        // Runs each time the view is recreated, for example when the fragment returns from the
        // back stack.
        initData();

        return view;
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    protected abstract void initData();


}
