/*
 * Shows a pull-to-refresh list of freight amount changes for the driver to confirm or query by
 * phone. initView builds the adapter over the shared list and wires each row's buttons, then
 * initSrl sets up refreshing so that each refresh calls getConfirmList. Replies arrive as handler
 * message 200, which msgMethod turns into beans; initList copies list data into the adapter. A
 * successful confirm starts another refresh. userRequest and adapter are created in initView
 * before the first refresh can send any request.
 */
package com.cynelio.driver.ui.confirm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.ConfirmBean;
import com.cynelio.driver.databinding.ActivityConfirmBinding;
import com.cynelio.driver.mvvm.BaseActivity;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.util.adapter.AdapterAll;
import com.cynelio.driver.util.cache.CacheGroup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class ConfirmActivity extends BaseActivity<ConfirmModel, ActivityConfirmBinding> {

    // Request results arrive through CacheGroup; each handled entry is removed afterwards
    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        if (m.what == 200) {
            if(CacheGroup.cacheList.get("confirmList")!=null){
                // The refresh spinner is stopped before the code is checked, so it also stops when
                // the server returns an error.
                binding.srl.finishRefresh();
                Log.e("-list-",CacheGroup.cacheList.get("confirmList"));
                confirmBean = gson.fromJson(CacheGroup.cacheList.get("confirmList"), ConfirmBean.class);
                if (confirmBean.getCode() == 200) {
                    if (confirmBean.getData() != null) {
                        // When data is null on a 200 reply, the old rows and the empty-state image
                        // stay as they were.
                        initList();
                    }
                } else {
                    Toast.makeText(con, confirmBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("confirmList");
            }
            if(CacheGroup.cacheList.get("confirm")!=null){
                Log.e("-confirm-",CacheGroup.cacheList.get("confirm"));
                BaseBean baseBean = gson.fromJson(CacheGroup.cacheList.get("confirm"), BaseBean.class);
                if (baseBean.getCode() == 200) {
                    Toast.makeText(con, "确认成功", Toast.LENGTH_SHORT).show();
                    // Starts the refresh listener again, so getConfirmList reloads the list after
                    // the confirmation.
                    binding.srl.autoRefresh();
                } else {
                    Toast.makeText(con, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("confirm");
            }

        }
    }

    ConfirmBean confirmBean;
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    UserRequset userRequest;
    AdapterAll adapter;
    /**
     * The adapter keeps this exact list, so initList changes its contents in place instead of
     * assigning a new list.
     */
    List<ConfirmBean.DataDTO> list = new ArrayList<>();
    @Override
    protected void initView() {
        setTitle("结算确认");
        userRequest = new UserRequset(con, hd);
        adapter = binding.brvConfirm.createV(con, list, R.layout.item_confirm);
        // Runs as each row view is bound and reads the row from list by position, and both click
        // listeners keep that position.
        adapter.setOnItemViewListener((position, o, view) -> {
            Button confirmButton = view.findViewById(R.id.btn_confirm);
            Button contactButton = view.findViewById(R.id.btn_contact);
            TextView waybillNum = view.findViewById(R.id.waybillNum);
            TextView content = view.findViewById(R.id.content);
            waybillNum.setText("运单号:" + list.get(position).getWaybillNum());
            content.setText("金额变动:" + list.get(position).getMoney() + "元\n变动原因:" + list.get(position).getContent());
            confirmButton.setOnClickListener(v -> {
                new XPopup.Builder(con).isDestroyOnDismiss(true).asConfirm("请确认", "是否确定此运单的运费变动？一经确认代表您对此次运单的结算金额无异议", "取消", "确认", () -> {
                    // getChangeId returns a string, and Integer.parseInt throws
                    // NumberFormatException if it is not a whole number.
                    userRequest.confirm(Integer.parseInt(list.get(position).getChangeId()));
                }, null, false, R.layout.alert_ok_cancel).show();
            });
            contactButton.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the service number filled in, so no call
                // permission is needed.
                Uri data = Uri.parse("tel:" + ConfigParts.getConfigParts(con).getData().getServiceMobile());
                intent.setData(data);
                startActivity(intent);
            });
        });
        initSrl();
    }

    public void initSrl(){
        binding.srl.setOnRefreshListener(refreshLayout -> {
            userRequest.getConfirmList();
        });
        // autoRefresh fires the listener set above, so the list loads as soon as the screen opens.
        binding.srl.autoRefresh();
    }

    public void initList() {
        // An empty data list shows the ivNull image in place of rows.
        if (confirmBean.getData().size() > 0) {
            binding.ivNull.setVisibility(View.GONE);
        } else {
            binding.ivNull.setVisibility(View.VISIBLE);
        }
        list.clear();
        list.addAll(confirmBean.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm;
    }
}
