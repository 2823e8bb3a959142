/*
 * Shows the driver's wallet with the first bound bank card and lets the driver add a card, delete
 * it or open the confirm screen. Replies come as a handler message with what 200. They are read as
 * JSON from CacheGroup.cacheList under bcb and bankdelete, then removed. The card list is fetched
 * when the view is created, after a successful delete and on each BankCardListBean event. Each
 * successful fetch redraws through initBank.
 */
package com.cynelio.driver.ui.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BankCardListBean;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.databinding.FragmentWalletBinding;
import com.cynelio.driver.mvvm.BaseFragment;
import com.cynelio.driver.request.QianBaoRequest;
import com.cynelio.driver.ui.confirm.ConfirmActivity;
import com.cynelio.driver.ui.qianbao.UpBankActivity;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.Subscribe;

// TODO: 钱包
public class WalletFragment extends BaseFragment<WalletModel, FragmentWalletBinding> {

    /**
     * Last parsed card list; delete and initBank read its first entry, and it stays null until the
     * first bcb reply.
     */
    private BankCardListBean bankCardListBean;

    @Override
    public void msgMethod(Message m) {
        if (m.what == 200) {
            if (CacheGroup.cacheList.get("bcb") != null) {
                bankCardListBean = new Gson().fromJson(CacheGroup.cacheList.get("bcb"), BankCardListBean.class);
                if (bankCardListBean.getCode() == 200) {
                    initBank();
                } else {
                    Toast.makeText(getContext(), bankCardListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("bcb");
            }
            // TODO: 删除
            if (CacheGroup.cacheList.get("bankdelete") != null) {
                BaseBean bean = new Gson().fromJson(CacheGroup.cacheList.get("bankdelete"), BaseBean.class);
                // After a successful delete the list is fetched again, so initBank hides the card
                // rows when no card remains.
                if (bean.getCode() == 200) {
                    Toast.makeText(getContext(), "删除银行卡成功", Toast.LENGTH_SHORT).show();
                    // TODO: 删除后刷新
                    new QianBaoRequest().getBankCardList(getContext(), hd);
                } else {
                    // Falls back to 出现错误 when the reply has no message.
                    Toast.makeText(getContext(), StringUtil.isNull(bean.getMsg(), "出现错误"), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("bankdelete");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // TODO: 查询银行卡
        new QianBaoRequest().getBankCardList(getContext(), hd);
        // TODO: 添加银行卡
        binding.addBank.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), UpBankActivity.class));
        });
        binding.deleteBank.setOnClickListener(v -> {
            // Deletes only after the user confirms, and always by the first card's id; initBank
            // shows this button only when at least one card exists.
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm("请确认", "是否确定删除此银行卡？", "取消", "确认", () -> {
                        //TODO: 删除银行卡
                        new QianBaoRequest().deleteBankCard(getContext(), hd, bankCardListBean.getData().get(0).getId());
                    }, null, false, R.layout.alert_ok_cancel).show();
        });
        binding.confirm.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ConfirmActivity.class));
        });
    }

    // TODO: 绑定银行卡数据渲染
    public void initBank() {
        // Only the first card is shown, cut to its last four digits, so 1234567890123456 shows as
        // 3456; an empty list shows the add button again.
        if (bankCardListBean.getData().size() > 0) {
            binding.addBank.setVisibility(View.GONE);
            binding.bankName.setVisibility(View.VISIBLE);
            binding.deleteBank.setVisibility(View.VISIBLE);
            binding.bankNoBox.setVisibility(View.VISIBLE);
            binding.bankName.setText(bankCardListBean.getData().get(0).getBankName());
            String cardNo = bankCardListBean.getData().get(0).getCardNo();
            binding.bankNo.setText(cardNo.substring(cardNo.length() - 4));
        } else {
            binding.addBank.setVisibility(View.VISIBLE);
            binding.bankName.setVisibility(View.GONE);
            binding.deleteBank.setVisibility(View.GONE);
            binding.bankNoBox.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void bankEvent(BankCardListBean blb) {
        new QianBaoRequest().getBankCardList(getContext(), hd);
    }

}
