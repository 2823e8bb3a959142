/*
 * Banner adapter that uses one fixed layout for every page, fills each page through
 * GetObjectName.ZIModel and then passes the page to a callback for page-specific wiring. Callers
 * build it with a layout, register the listener and attach it to a BannerViewPager.
 */
package com.cynelio.driver.ui.qianbao;

import android.content.Context;
import android.view.ViewGroup;

import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.bean.GetObjectName;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class BannerApdate extends BaseBannerAdapter<Object> {

    private List<ManyBean> object;
    private int layout;
    private onItemViewListenter listenterView;
    private  Context  con;
    public BannerApdate(Context  con,int layout){
          this.layout=layout;
          this.con=con;

    }

    @Override
    protected void bindData(BaseViewHolder<Object> holder, Object data, int position, int pageSize) {
            // Looking up the item view by its own id returns the item view itself when it has an
            // id, so the whole page is handed to ZIModel.
            ViewGroup root=holder.itemView.findViewById(holder.itemView.getId());
            GetObjectName.ZIModel(root,data,con);
            // bindData calls the listener without a check, so setOnItemViewListener must run
            // before any page is bound.
            listenterView.onItemView(position,object,holder,layout);
    }
    @Override
    public int getLayoutId(int viewType) {
        // Every view type gets the layout given to the constructor.
        return layout;
    }
    public void setOnItemViewListener(onItemViewListenter listenterView){
         this.listenterView=listenterView;
    }
    public interface onItemViewListenter{
          public void onItemView(int position,Object o, BaseViewHolder<Object> holder,int layout);
    }
}
