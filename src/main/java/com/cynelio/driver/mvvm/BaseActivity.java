/*
 * Activity base that sets the content view through data binding and takes the ViewModel class from
 * the subclass's first type argument. It then runs its setup hooks in a fixed order:
 * initView(null), initBinding, initData with the Intent extras, then initView(). The inherited
 * fields con, act, root and refreshLayout are all filled before the first hook runs.
 */
package com.cynelio.driver.mvvm;

import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.cynelio.driver.R;
import com.cynelio.driver.util.ImageUtil.GetImageAlert;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * MVVM 页面基类：绑定布局、创建 ViewModel，然后依次调用 initBinding、initData（传入 Intent 的 extras）、initView
 */
public abstract class BaseActivity<VM extends BaseViewModel, B extends ViewDataBinding> extends BaseAppCompatActivity {
    public B binding;
    public VM viewModel;
    public Gson gson = new Gson();
    public GetImageAlert gia = new GetImageAlert();

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    public void initBinding() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        act = this;
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
        root = binding.getRoot();
        // Null when the layout has no view with the id srl.
        refreshLayout = root.findViewById(R.id.srl);
        // This works only when the subclass extends BaseActivity directly with concrete type
        // arguments. Otherwise getGenericSuperclass is not a ParameterizedType and the cast
        // throws.
        Class<VM> vm = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(vm);
        initView(null);
        initBinding();
        // getExtras() returns null when the Intent carries no extras, so initData must accept
        // null.
        initData(getIntent().getExtras());
        initView();
    }

    /**
     * @param title 标题，需要有一个TextView id 为 title_view
     */
    public void setTitle(String title) {
        // A String argument picks this overload over Activity's setTitle(CharSequence); with no
        // title_view the call does nothing.
        if (findViewById(R.id.title_view) != null)
            ((TextView) findViewById(R.id.title_view)).setText(title);
    }
}
