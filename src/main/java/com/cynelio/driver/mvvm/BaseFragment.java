/*
 * Fragment base that inflates its layout with data binding in onCreateView. In onViewCreated it
 * sets the view lifecycle owner, creates the ViewModel from the subclass's first type argument,
 * and runs initBinding, initData and initView in that order. The fragment stays registered on the
 * default EventBus from onCreate to onDestroy, across every view it creates.
 */
package com.cynelio.driver.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.cynelio.driver.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;

/**
 * MVVM Fragment 基类：绑定布局、创建 ViewModel，然后依次调用 initBinding、initData、initView
 */
public abstract class BaseFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends com.cynelio.driver.util.view.BaseFragment {
    public B binding;
    public VM viewModel;
    public Gson gson = new Gson();

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View view, Bundle savedInstanceState);

    public void initBinding() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber class that has no @Subscribe method, so each subclass
        // needs at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        root = binding.getRoot();
        refreshLayout = root.findViewById(R.id.srl);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view's lifecycle rather than the fragment's, so binding observers stop when the
        // view is destroyed even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        Class<VM> vm = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The ViewModel is scoped to the fragment, so a view recreated after a back-stack return
        // gets the same ViewModel instance.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(vm);
        initBinding();
        // Unlike BaseActivity, initData receives the saved state, not the arguments.
        initData(savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
