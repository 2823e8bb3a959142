/*
 * Shows images fetched from the server in the brvImg view, in reverse of the server's order, and
 * opens a full-screen viewer when one is tapped. initView binds the adapter to list and sends
 * getImage(3). The reply comes back as message 200 with its JSON stored in CacheGroup, and
 * initData refills list in place so the adapter sees the change.
 */
package com.cynelio.driver.ui.about;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.ImageConfig;
import com.cynelio.driver.databinding.ActivityAboutBinding;
import com.cynelio.driver.mvvm.BaseActivity;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.auth.ZhengJianActivity;
import com.cynelio.driver.util.adapter.AdapterAll;
import com.cynelio.driver.util.cache.CacheGroup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AboutActivity extends BaseActivity<AboutModel, ActivityAboutBinding> {
    UserRequset userRequest;
    ImageConfig imageConfig;
    /**
     * Shared with the adapter, so it must be changed in place, not replaced, for
     * notifyDataSetChanged to show the new items.
     */
    List<ImageConfig.DataDTO> list=new ArrayList<>();
    AdapterAll adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    @Override
    public void msgMethod(Message msg){
        switch (msg.what){
            case 200:
                // The key is removed after handling so the same reply is not parsed again on a
                // later 200 message. A non-200 code only shows the server's message in a toast.
                if(CacheGroup.cacheList.get("getImage")!=null){
                    imageConfig=gson.fromJson(CacheGroup.cacheList.get("getImage"),ImageConfig.class);
                    if(imageConfig.getCode()==200){
                        initData();
                    }else{
                        Toast.makeText(con,imageConfig.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("getImage");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        adapter=binding.brvImg.createV(con,list,R.layout.item_about);
        adapter.setOnItemViewListener((p,o,v)->{
            v.setOnClickListener(view -> {
                // p is the tapped position; the viewer opens that item's URL with binding.img as
                // the source view.
                new XPopup.Builder(con)
                        .asImageViewer(binding.img, list.get(p).getUrl(), true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                        .show();
            });
        });
        userRequest=new UserRequset(con,hd);
        userRequest.getImage(3);
    }

    /**
     * Reverses the server order, so items A, B, C are shown as C, B, A. Requires imageConfig to
     * have been parsed with a 200 code.
     */
    public void initData(){
        list.clear();
        list.addAll(imageConfig.getData());
        Collections.reverse(list);
        adapter.notifyDataSetChanged();
    }
}
