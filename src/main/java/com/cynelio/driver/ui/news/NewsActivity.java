package com.cynelio.driver.ui.news;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.XiaoXiBean;
import com.cynelio.driver.request.XiaoXiRequest;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.time.Timer;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情:
 * 1.拿类型
 * 2.拿数据
 * 3.已读
 */
public class NewsActivity extends BaseAppCompatActivity {

    /**
     * Cache key for the reply to a mark-as-read request, sent either for one row or for every
     * collected unread id.
     */
    public static final String NEWS_DEL = "news_del";
    public static final String XIAOXILIST_TYPE = "xiaoxilist_type";
    private TextView del_news,title_view;
    private BaseRecyclerView brv;
    private int type=0;
    private String title;
    private XiaoXiBean xxb;
    private boolean iskey=true;
    private boolean firstKey=true;//布尔值来记住是第一次加载的，并保存第一次加载后要重新启动活动时不执行什么

    /**
     * Both lists and the mark-as-read reply arrive as what 200. Each cache key is removed once
     * handled, so a later 200 does not process the same reply twice.
     */
    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 200:
                // Page 1 means a pull-to-refresh, so the whole list is rebuilt; any later page is
                // appended by the next block instead.
                if (CacheGroup.cacheList.get(XIAOXILIST_TYPE) != null&&index==1) {
                    xxb = new Gson().fromJson(CacheGroup.cacheList.get(XIAOXILIST_TYPE), XiaoXiBean.class);
                    if (xxb.getCode() == 200) {
                        this.initView(null);
                    } else {
                        Toast.makeText(con,xxb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove(XIAOXILIST_TYPE);
                }

                if (CacheGroup.cacheList.get(XIAOXILIST_TYPE) != null&&index!=1) {
                    xxb = new Gson().fromJson(CacheGroup.cacheList.get(XIAOXILIST_TYPE), XiaoXiBean.class);
                    if (xxb.getCode() == 200) {
                        this.initAdd();
                    } else {
                        Toast.makeText(con,xxb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove(XIAOXILIST_TYPE);
                }

                if (CacheGroup.cacheList.get(NEWS_DEL)!=null) {
                    BaseBean bean = new Gson().fromJson(CacheGroup.cacheList.get(NEWS_DEL), BaseBean.class);
                    if (bean.getCode()==200) {
                        Toast.makeText(con,"已读",Toast.LENGTH_SHORT).show();
                        refreshLayout.autoRefresh();
                    }else{
                        Toast.makeText(con,bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove(NEWS_DEL);
                    break;//finishRefresh below would cancel the autoRefresh just started
                }

                // Reached for list replies, failed ones included, so the refresh spinner always
                // stops.
                refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_news);
        con=this;
        del_news = findViewById(R.id.del_news);
        title_view = findViewById(R.id.title_view);
        brv = findViewById(R.id.brv);

        // Extras "xiaoxi_type" and "xiaoxi_title" are put in by NewsFragment; a missing type reads
        // as 0.
        Bundle bundle=this.getIntent().getExtras();
        type=bundle.getInt("xiaoxi_type");
        title=bundle.getString("xiaoxi_title");
        title_view.setText(title);
        del_news.setOnClickListener(v -> {

            // list_id is filled only as rows are bound, so it holds the unread ids of rows shown
            // so far.
            if(list_id.size()>0){
                xm.setIds(list_id);
                XiaoXiRequest xr=new XiaoXiRequest();
                xr.delNewsAll(con,hd,xm);
            }else{
                Toast.makeText(con,"当前没有可读的消息",Toast.LENGTH_SHORT).show();
            }
        });
        initRefreshLoad();


    }


    //刷新和加载
    private SmartRefreshLayout refreshLayout;
    private XiaoXiRequest.Model xm = new XiaoXiRequest.Model();
    private int index = 1;//页码
    /**
     * Refresh resets index to 1 so msgMethod rebuilds the list, while load-more increments it so
     * msgMethod appends. The spinner for load-more is closed at once, without waiting for the
     * reply.
     */
    public void initRefreshLoad() {
        refreshLayout = findViewById(R.id.srl);
        //刷新监听
        refreshLayout.setOnRefreshListener(layout -> {
            Log.e("下拉刷新", "pps");
            index = 1;//从前面开始刷新
            new XiaoXiRequest().getXiaoXiList(con,hd,type,index);
        });
        //加载监听
        refreshLayout.setOnLoadMoreListener(layout -> {
            Log.e("上拉加载", "bbs");
            index = index + 1;
            new XiaoXiRequest().getXiaoXiList(con,hd,type,index);
            layout.finishLoadMore();
        });
        refreshLayout.autoRefresh();
    }




    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // Rows re-add their unread ids as they bind, so the old ids must go before the list is
        // rebuilt.
        delListId();
        List<ManyBean> list = new ArrayList<>();
         for(XiaoXiBean.DataDTO.RecordsDTO rd:xxb.getData().getRecords()){
             list.add(new ManyBean(rd,R.layout.item_news_det));
        }
        // An empty page still gets one row, using the empty Model, so the placeholder image and
        // text appear.
        if(list.size()<1){
            list.add(new ManyBean(new Model(), R.layout.item_empty));
        }

        brv.creates(con,list)
                .setOnItemViewListener((p,t,v,type)->{
                    switch (type){
                        case R.layout.item_news_det:
                            XiaoXiBean.DataDTO.RecordsDTO rd= (XiaoXiBean.DataDTO.RecordsDTO) t;

                            TextView createTime=v.findViewById(R.id.createTime);
                            TextView typename=v.findViewById(R.id.type);
                            ImageView read=v.findViewById(R.id.read);
                            // Drops the year and the seconds from the server time.
                            createTime.setText(Timer.formatChange(rd.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM/dd HH:mm"));
                            typename.setText(title);
                            if(rd.getIsRead()==0){
                                read.setVisibility(View.VISIBLE);
                                // The contains check keeps an id from being added twice when a
                                // recycled row binds again.
                                if(!list_id.contains(rd.getId())) list_id.add(rd.getId());
                            }else{
                                read.setVisibility(View.GONE);
                            }
                            v.setOnClickListener(view -> {
                                if(rd.getIsRead()==0){
                                    List l=new ArrayList();
                                    l.add(rd.getId());
                                    XiaoXiRequest.Model m=new XiaoXiRequest.Model();
                                    m.setIds(l);
                                    // Marks only this record; on success msgMethod reloads from
                                    // page 1 to update the dots.
                                    new XiaoXiRequest().delNewsAll(con,hd,m);
                                }

                            });
                            break;
                        case R.layout.item_empty:
                            ImageView que=v.findViewById(R.id.que);
                            TextView que_text=v.findViewById(R.id.que_text);

                            que.setImageResource(R.drawable.no_news);
                            que_text.setText("暂时没有消息~");
                            break;
                    }
                });
    }

    /**
     * Empty placeholder object that carries the item_empty row.
     */
    class Model{

    }

    public void initAdd(){
        List<ManyBean> list = new ArrayList<>();
        for(XiaoXiBean.DataDTO.RecordsDTO rd:xxb.getData().getRecords()){
            list.add(new ManyBean(rd,R.layout.item_news_det));
        }
        brv.adds(list);


        // An empty page rolls index back, so from index 3 it returns to 2 and the next load-more
        // asks for page 3 again.
        if(list.size()==0){
            Toast.makeText(con,"没有更多了",Toast.LENGTH_SHORT).show();
            index=index-1;
        }
    }
    List<Integer> list_id=new ArrayList<>();
    public void delListId(){
        list_id.clear();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already starts a refresh, so the first resume is skipped; later resumes reload
        // page 1 to pick up read-state changes.
        if(!firstKey) {
            iskey = true;
            refreshLayout.autoRefresh();
        }else{
            firstKey=false;
        }



    }
}
