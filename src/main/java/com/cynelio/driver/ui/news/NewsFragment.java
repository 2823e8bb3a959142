package com.cynelio.driver.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.XiaoXiListBean;
import com.cynelio.driver.request.XiaoXiRequest;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.view.BaseFragment;
import com.cynelio.driver.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    BaseRecyclerView rv;
    public static final String XIAOXILIST="xiaoxilist";
    private XiaoXiListBean xxlist;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what){
            // Failure (-1) and success both stop the spinner; only success with code 200 rebuilds
            // the rows.
            case 200://成功
                if(CacheGroup.cacheList.get(XIAOXILIST)!=null){
                    xxlist= new Gson().fromJson(CacheGroup.cacheList.get(XIAOXILIST), XiaoXiListBean.class);
                    if(xxlist.getCode()==200){
                        this.initView(null);
                    }else{
                        Toast.makeText(con,xxlist.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
                refreshLayout.finishRefresh();
                break;
            case -1:
                refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root=inflater.inflate(R.layout.fragment_xiaoxi,container,false);
        con=root.getContext();
        act=getActivity();
        rv= root.findViewById(R.id.rv);
        refreshLayout = root.findViewById(R.id.srl);
        refreshLayout.setEnableLoadMore(true);
        // Each refresh reloads the per-type counts and rebuilds the three fixed rows.
        refreshLayout.setOnRefreshListener(layout -> {
            Log.e("下拉刷新", "pps");
            new XiaoXiRequest().getXiaoXiLists(con, hd);
        });
        refreshLayout.autoRefresh();
        return root;
    }

    /**
     * Local label and icon resource for one fixed message-type row.
     */
    class Model{
        private String type;
        private int type_img;

        public Model(String type,int type_img) {
            this.type = type;
            this.type_img=type_img;
        }

        public Model() {

        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getType_img() {
            return type_img;
        }

        public void setType_img(int type_img) {
            this.type_img = type_img;
        }
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // Row order must match the order of xxlist data, because row p reads entry p; fewer than
        // three entries would fail on get(p).
        List<ManyBean> list=new ArrayList<>();
        list.add(new ManyBean(new Model("系统消息",R.mipmap.icon_xiaoxi_xitong),R.layout.item_news));
        list.add(new ManyBean(new Model("运单消息",R.mipmap.icon_xiaoxi_pingjia),R.layout.item_news));
        list.add(new ManyBean(new Model("账户消息",R.mipmap.icon_xiaoix_account),R.layout.item_news));

        rv.creates(con,list).setOnItemViewListener((p,t,v,type)->{
            Model m= (Model) t;
            ImageView type_img=v.findViewById(R.id.type_imgs);
            TextView body=v.findViewById(R.id.body);
            TextView timer=v.findViewById(R.id.timer);
            TextView title=v.findViewById(R.id.title);


            type_img.setImageResource(m.getType_img());
          XiaoXiListBean.DataDTO xx= xxlist.getData().get(p);
            // With a zero count, title and body keep the text from the layout.
            if(xx.getCount()>0){
                title.setText(xx.getMessageTypeName());
                body.setText("您有"+xx.getCount()+ "条最新消息");
            }

            v.setOnClickListener(view->{
                Intent intent=new Intent(con,NewsActivity.class);
                // The server vcode is passed as the type, but the title comes from the local
                // label, not the server name.
                intent.putExtra("xiaoxi_type",xx.getVcode());
                intent.putExtra("xiaoxi_title",m.getType());
                startActivity(intent);
            });

        });

    }


}
