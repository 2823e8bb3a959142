/*
 * Switches which of a fixed array of fragments is visible in one container of an activity.
 * switchTab adds a fragment to the container the first time it is chosen and afterwards hides the
 * current fragment and shows the chosen one. index holds the fragment currently shown, and key
 * marks whether any tab has been chosen yet.
 */
package com.cynelio.driver.util.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BottomTabUtil {
    private AppCompatActivity act;
    private Fragment[] fs;
    private FragmentManager fm;
    private int index = 0;
    private int layout;
    private boolean key=true;

    //用来切换底部导航
    public BottomTabUtil(AppCompatActivity act, int layout, Fragment[] fs) {
        this.act = act;
        this.layout = layout;
        this.fs = fs;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 切换页面
     *
     * @param i
     */
    public void switchTab(int i) {
        // On the first switch nothing is shown yet, so the fragment is only added and nothing is
        // hidden.
        if(key){
            selectItem(fs[i]);
            setIndex(i);
            key=false;
        }else {
            // If the fragment is not yet added, hiding the current one and adding the new one run
            // as two separate transactions.
            if (!fs[i].isAdded()) {
                // 隐藏当前的fragment
                hide(fs[index]);
                //添加下一个fragment
                selectItem(fs[i]);
            } else {
                setDefaultFragment(fs[i]);
            }
            // index is updated only after the helpers run, because hide and setDefaultFragment
            // read fs[index] as the fragment to hide.
            setIndex(i);
        }
    }

    /**
     * 往上添加frgament
     *
     * @param f
     */
    public void selectItem(Fragment f) {
        fm = act.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layout, f, "");
        ft.commit();
    }

    /**
     * 默认切换fragment
     *
     * @param f
     */
    public void setDefaultFragment(Fragment f) {
        fm = act.getSupportFragmentManager();
        // 开启事务
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(fs[index]);
        ft.show(f);
        // 提交
        ft.commit();

    }

    /**
     * 隐藏不是选中的fragment
     *
     * @param f
     */
    public void hide(Fragment f) {
        fm = act.getSupportFragmentManager();

        // 开启事务
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(f);
        ft.commit();

    }
}
