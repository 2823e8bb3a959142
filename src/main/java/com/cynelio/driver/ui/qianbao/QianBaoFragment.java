/*
 * Wallet screen. A pull-to-refresh sends a bank-card list request and a user request together, and
 * both answers come back through msgMethod via the shared CacheGroup cache. Once both are present
 * it builds a single wallet card holding the user's data and a banner of bank cards. From the
 * card, withdrawing opens TiXianActivity with the balance and the card list as JSON extras. The
 * static isInsBank flag lets another screen ask for a reload the next time this fragment resumes.
 */
package com.cynelio.driver.ui.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BankCardListBean;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.QianBaoRequest;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.waybill.WaybillActivity;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.view.BaseFragment;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.driver.util.view.CircularProgressView;
import com.lxj.xpopup.XPopup;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QianBaoFragment extends BaseFragment {
    private Gson gson=new Gson();
    private BaseRecyclerView rv;
    /**
     * Read and cleared in onResume; set to true to force one refresh when the fragment comes back.
     */
    public static boolean isInsBank;
    public static TextView account;
    private BankCardListBean bcb;
    private UserRequset userRequest;
    private UserBean ub;
    /**
     * Static so the latest user data is shared; filled from the "userdata" response and read by
     * initView and the withdraw button.
     */
    public static UserBean userBean;
    boolean iscon=false;
    @Override
    public void msgMethod(Message m) {
       switch (m.what){
           // A 502 ends the refresh spinner so the list does not stay stuck loading.
           case  502:
               refreshLayout.finishRefresh();
               Toast.makeText(con,"502",Toast.LENGTH_SHORT).show();
               break;
           case  200:
               // The two requests answer separately, so nothing is built until both the card list
               // (key dataName2, "bcb") and "userdata" are cached; the first answer alone just
               // waits.
               if(CacheGroup.cacheList.get(dataName2)!=null&&CacheGroup.cacheList.get("userdata")!=null){
                  bcb=new Gson().fromJson(CacheGroup.cacheList.get(dataName2),BankCardListBean.class);
                  userBean=gson.fromJson(CacheGroup.cacheList.get("userdata"), UserBean.class);
                   if(bcb.getCode()==200){
                        initView(null);
                   }else {
                       Toast.makeText(con,bcb.getMsg(),Toast.LENGTH_SHORT).show();
                   }
                   refreshLayout.finishRefresh();
                   // Removing both keys stops a later 200 message from rebuilding the view from
                   // stale answers.
                   CacheGroup.cacheList.remove(dataName2);
                   CacheGroup.cacheList.remove("userdata");
               }
               // Result of a card deletion; on success a new refresh reloads the card list.
               if(CacheGroup.cacheList.get("bankdelete")!=null){
                   BaseBean  bean=new Gson().fromJson(CacheGroup.cacheList.get("bankdelete"), BaseBean.class);
                   if(bean.getCode()==200){
                       Toast.makeText(con,"删除银行卡成功",Toast.LENGTH_SHORT).show();
                       refreshLayout.autoRefresh();
                   }else {
                       Toast.makeText(con,StringUtil.isNull(bean.getMsg(),"出现错误"),Toast.LENGTH_SHORT).show();
                   }
                   CacheGroup.cacheList.remove("bankdelete");
               }
               break;
           // -1 only stops the refresh spinner.
           case -1:
               refreshLayout.finishRefresh();
               break;
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root=inflater.inflate(R.layout.activity_brv, container, false);
        // dataName2 is the cache key the bank-card list response is stored under and read back
        // from in msgMethod.
        dataName2="bcb";
        rv=root.findViewById(R.id.rv);
        userRequest=new UserRequset(con,hd);
        initRefreshLoad();
        return root;
    }

    public void initRefreshLoad(){
        refreshLayout=root.findViewById(R.id.srl);
        // Each refresh sends both requests; msgMethod waits for both answers.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
           Log.e("下拉刷新","pps");
          new QianBaoRequest().getBankCardList(con,hd);
          userRequest.User();
        });
        // Starts the first load right away, which fires the listener above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so each request to reload triggers one refresh
        // only.
        if(isInsBank){
            isInsBank=false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView(Object o){
        super.initView(o);
        List<Object>  list=new ArrayList<>();
        // The list has exactly one element, so the recycler shows one wallet card built from
        // fragmengt_qianbao.
        list.add(userBean.getData());
        rv.createV(con,list,R.layout.fragmengt_qianbao).setOnItemViewListener((i, o1, v) -> init_fragmengt_qianbao(v));
    }

    public void init_fragmengt_qianbao(View v){
            LinearLayout orderList=v.findViewById(R.id.orderList);
            LinearLayout orderList2=v.findViewById(R.id.orderList2);
            LinearLayout orderList3=v.findViewById(R.id.orderList3);
            // orderList and orderList2 both open the waybill list.
            orderList.setOnClickListener((view -> {
                startActivity(new Intent(con, WaybillActivity.class));
            }));
            orderList2.setOnClickListener((view -> {
                startActivity(new Intent(con, WaybillActivity.class));
            }));

          // Shows a confirm popup explaining total income; confirming only writes a log line.
          orderList3.setOnClickListener((view -> {
              new XPopup.Builder(con).isDestroyOnDismiss(true)
                      .asConfirm("总收入说明","总收入是您在示例货运平台所赚取的运费总额","取消","确认"
                              , () -> {
                                  Log.e("1","1");
                              }, null, false,R.layout.alert_close).show();
          }));
            CircularProgressView circularProgressView = v.findViewById(R.id.cpv);
            TextView  tixian=v.findViewById(R.id.tixian);
            tixian.setOnClickListener(view -> {
                // TiXianActivity reads "money" as the maximum it allows and parses "bankList" back
                // into a BankCardListBean to choose the card.
                startActivity(new Intent(con, TiXianActivity.class).putExtra("money", userBean.getData().getAccount()).putExtra("bankList", gson.toJson(bcb)));
            });
            TextView  gongxi=v.findViewById(R.id.gongxi);

            // Copied into a List<Object> because the banner adapter is typed on Object.
            List<Object>  list=new ArrayList<>(bcb.getData());
            BannerViewPager mBannerViewPager = v.findViewById(R.id.banner_view);
            mBannerViewPager.setPageStyle(8);
            BannerApdate apdate = new BannerApdate(con,R.layout.item_qianbao_yinhangka);
            mBannerViewPager.setLifecycleRegistry(getLifecycle())
                    .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                    .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                    .setAdapter(apdate)
                    .create();
            mBannerViewPager.refreshData(list);
            mBannerViewPager.setIndicatorVisibility(View.GONE);
            // Called by BannerApdate after each card page is filled, with the page position and
            // holder.
            apdate.setOnItemViewListener((i, o1, holder, i1) -> {
                init_item_qianbao_yinhangka(holder,list,i,o1);
            });
    }
    class  model{
    }
    /**
     * Looks up the card page's state, add-card, card, opening and service-phone views by id.
     */
    private void init_item_qianbao_yinhangka(BaseViewHolder<Object> v,List<Object> list,int position,Object o1){
        TextView state=v.findViewById(R.id.state);
        ImageButton  add_state=v.findViewById(R.id.add_state);
        CardView add_states=v.findViewById(R.id.add_states);
        RelativeLayout yinhangka=v.findViewById(R.id.yinhangka);
        TextView  kaitong=v.findViewById(R.id.kaitong);
        TextView  kf_phone=v.findViewById(R.id.kf_phone);
    }
}
