/*
 * Base activity for screens built on a ViewModel. onCreate sets the layout from getLayoutId,
 * creates the ViewModel named by the subclass's first generic type argument, and registers it as
 * an observer of the activity's lifecycle. It then calls initViews and initData, in that order.
 * Each lifecycle callback is also logged with the concrete class name.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;

import java.lang.reflect.ParameterizedType;

/**
 * @description : Activity基类
 */
public abstract class BaseVMActivity<T extends BaseVm> extends BaseActivity {

    /**
     * Set before initViews runs. Stays null if the reflective lookup fails.
     */
    protected T viewModel;

    private void initViewModel() {
        try {
            // Reads the type argument from the direct superclass. This works only when the
            // concrete class extends BaseVMActivity<SomeVm> itself; otherwise the cast or index
            // throws, the exception is printed, and viewModel stays null.
            Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            // Scoping to this activity means the same instance is returned after a configuration
            // change.
            viewModel = ViewModelProviders.of(this).get(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加 activity 生命周期观察者
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The method name is appended with no space between, for example "MainActivityonCreate".
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onCreate");
        super.onCreate(savedInstanceState);
        // The content view and the viewModel are both set before initViews, so views can be looked
        // up and bound to the model there.
        setContentView(getLayoutId());
        // 初始化viewModel
        initViewModel();
        // 初始化view
        initViews();
        // 初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onStop");
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    protected abstract int getLayoutId();


    protected abstract void initViews();

    protected abstract void initData();
}
