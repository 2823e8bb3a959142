/*
 * Withdrawal screen. It takes the balance and bank-card list from TiXianActivity's extras, asks
 * for the balance change history, and lets the driver type an amount no larger than the balance.
 * After a popup confirmation it sends the withdrawal to the first card; answers come through
 * msgMethod via CacheGroup. On success it subtracts the amount from the locally stored user and
 * closes.
 */
package com.cynelio.driver.ui.qianbao;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BankCardListBean;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.ChangeRecordBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.QianBaoRequest;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.util.CashierInputFilter;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.alert.CustomDialog;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.titleutil.StatusBarUtil;
import com.cynelio.driver.util.view.BaseActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TiXianActivity extends BaseActivity {
    private BaseRecyclerView rv;
    private BaseRecyclerView record_brv;
    private BankCardListBean bcb;
    private ChangeRecordBean crb;
    /**
     * Amount to withdraw as text; starts as the full balance and is taken from the input field on
     * each button press.
     */
    String moneys="0";
    /**
     * Balance when the screen opened; the upper limit for an amount.
     */
    String moneyOld="0";
    private int  index=0;
    /**
     * Id of the card the money goes to: the first card in the list, or 0 when the list is empty.
     */
    int  bid=0;
    CustomDialog  cd;
    @Override
    public void msgMethod(Message m){
        super.msgMethod(m);
        switch (m.what){
            case  200:
                if(CacheGroup.cacheList.get("tixian")!=null){
                    // The progress dialog is shown before takeMoney, so it is closed once the
                    // answer arrives, success or not.
                    cd.dismiss();
                    BaseBean bb=new Gson().fromJson(CacheGroup.cacheList.get("tixian"),BaseBean.class);
                    if(bb.getCode()==200){
                        Toast.makeText(con,"提现成功",Toast.LENGTH_SHORT).show();
                        UserBean userBean= UserParts.getUser(con);
                        UserBean.DataDTO data=userBean.getData();
                        // BigDecimal keeps decimals exact: balance "100.50" minus "30" gives
                        // "70.50", which becomes the stored balance.
                        BigDecimal  balance= new BigDecimal(data.getAccount());
                        BigDecimal  withdrawn= new BigDecimal(moneys);
                        String  newBalance=balance.subtract(withdrawn).toString();
                        userBean.getData().setAccount(newBalance);
                        UserParts.setUser(con,userBean);
                        // Closing here returns to the wallet fragment.
                        finish();
                    }else {
                        if(con!=null)Toast.makeText(con,bb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    // Removing the key keeps a later 200 message from handling the same result
                    // twice.
                    CacheGroup.cacheList.remove("tixian");
                }//判断提现结果
                // Balance change history; on success the record list is built from it.
                if(CacheGroup.cacheList.get("change")!=null){//会员余额变动历史记录
                    crb=new Gson().fromJson(CacheGroup.cacheList.get("change"),ChangeRecordBean.class);
                    if(crb.getCode()==200){
                        initRecored();
                    }else {
                        Toast.makeText(con,crb.getMsg(),Toast.LENGTH_LONG).show();
                    }
                    CacheGroup.cacheList.remove("change");
                }

                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.touming(getWindow());
        setContentView(R.layout.qianbao_tixian);
        con=this;
        act=this;
        rv=findViewById(R.id.rv);
        // Both start as the passed balance: moneyOld is the limit, moneys fills the input field in
        // initView.
        moneyOld=moneys=getIntent().getExtras().getString("money");
        bcb=new Gson().fromJson(getIntent().getExtras().getString("bankList"), BankCardListBean.class);
        // With no cards, bid stays 0.
        if(bcb.getData().size()>0)bid=bcb.getData().get(0).getId();
       // The history answer arrives later in msgMethod, after initView has found record_brv.
       new QianBaoRequest().changeRecord(con,hd);
        initView(null);
    }


    @Override
    public void initView(Object o){
        super.initView(o);
        ImageButton  return_btn=findViewById(R.id.return_btn);
        record_brv=findViewById(R.id.record_brv);
        EditText  money=findViewById(R.id.money);
        // CashierInputFilter limits what can be typed as an amount.
        money.setFilters(new InputFilter[] {new CashierInputFilter()});
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String  s1= String.valueOf(money.getText());
                // An amount starting with a dot gets a leading zero: ".5" becomes "0.5".
                if(s1.indexOf(".")==0){
                    s1="0"+s1;
                    // setText calls this watcher again, but the text now starts with "0", so it
                    // does not loop.
                    money.setText(s1);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        TextView  txName=findViewById(R.id.tx_name);
                Button tx=findViewById(R.id.tx);
                tx.setOnClickListener((view -> {
                    moneys=money.getText()+"";
                    // Empty or zero amounts are refused before any parse for the limit check.
                    if(!moneys.isEmpty()&&Double.parseDouble(moneys)>0){
                        // Compares the typed amount with the opening balance, e.g. 80 against
                        // "100.50" passes and 120 is refused.
                        if(Double.parseDouble(moneys)<=Double.parseDouble(moneyOld)){//金额合适
                            new XPopup.Builder(act).isDestroyOnDismiss(true)
                                    .asConfirm("提现确认","您确认将账户中的"+moneys+"元提现到当前银行卡中？","取消","确认"
                                            , new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    cd=new CustomDialog(con,"提现中",true);
                                                    cd.show();
                                                    // Sends the card id as a string with the amount text
                                                    // captured at the time of the press.
                                                    new QianBaoRequest().takeMoney(con,hd,""+bid,moneys); //提现
                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, false,R.layout.alert_ok_cancel).show();
                        }else{
                            Toast.makeText(con,"余额不足",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(con,"提现金额必须大于0",Toast.LENGTH_SHORT).show();
                    }
                }));
                return_btn.setOnClickListener((view -> {
                    finish();
                }));
                // Fills the field with the full balance, so withdrawing everything is the default.
                money.setText(""+moneys);
    }

    public  void initRecored(){
        List  list=new ArrayList<>();
        for(ChangeRecordBean.DataDTO d:crb.getData()){
            list.add(new ManyBean(d,R.layout.item_record));
        }
        // With no records, one placeholder item with the empty layout is shown instead.
        if(list.size()==0){
            list.add(new ManyBean(new model(),R.layout.item_empty));
        }
        record_brv.creates(con,list).setOnItemViewListener((o, o1, v, layoutId) -> {
            // Only the placeholder layout needs text set here; record items are left as bound.
            if(layoutId==R.layout.item_empty){
                TextView  que_text=v.findViewById(R.id.que_text);
                que_text.setText("暂时没有提现记录哦");
            }
        });
    }
    class model{};
}
