/*
 * Shows the driver's profile screen and sends its taps to other screens, dialogs, the dialer and a
 * scanner. Network replies arrive as a handler message with what 200. msgMethod then reads JSON
 * strings from the shared CacheGroup.cacheList under fixed keys, parses them with Gson and removes
 * each key once it is handled. Changing the avatar is a chain: the picker yields a HeadEvent, the
 * file is uploaded, and the returned URL is sent with upHeadImg. Only that second success updates
 * the view and the user. EventBus events also add to the car list and refresh the bound user.
 */
package com.cynelio.driver.ui.fragment.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.other.MNScanCallback;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.bean.UpAppBean;
import com.cynelio.driver.bean.UploadBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.databinding.FragmentMyNewsBinding;
import com.cynelio.driver.event.HeadEvent;
import com.cynelio.driver.event.TabEvent;
import com.cynelio.driver.event.VehicleEvent;
import com.cynelio.driver.mvvm.BaseFragment;
import com.cynelio.driver.request.AuthRequest;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.alert.UpAppAlert;
import com.cynelio.driver.ui.auth.CheDataActivity;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.my.SetupActivity;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.util.ImageUtil.GetImageAlert;
import com.cynelio.driver.util.ThrottleTask;
import com.cynelio.driver.util.UserUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.lxj.xpopup.XPopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// TODO: 我的
public class MyFragment extends BaseFragment<MyModel, FragmentMyNewsBinding> {
    /**
     * Built in initView with the fragment's handler hd, so it is null before the view is created;
     * the update task below calls it.
     */
    UserRequset userRequest;

    HuoYuanRequset huoYuanRequest;

    // TODO: 车辆列表
    private CarListBean carListBean = new CarListBean();

    // TODO: 头像上传结果
    private UploadBean uploadBean;

    // TODO: 现实选择头像的弹窗
    public GetImageAlert imageAlert = new GetImageAlert();

    /**
     * Local file path from the last HeadEvent, loaded into the header image once the server
     * accepts the new avatar URL.
     */
    private String path;

    // TODO: 更新版本
    ThrottleTask task = ThrottleTask.build(new Runnable() {
        @Override
        public void run() {
            userRequest.upApp();
        }
    }, 2500);

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // Only what 200 is handled, and each block checks its own key, so one message handles
        // every reply that is in the cache at that moment.
        if (m.what == 200) {
            // TODO: 车辆列表
            if (CacheGroup.cacheList.get("cehicle_list") != null) {
                // The parsed list replaces carListBean even when the code is not 200, so any cars
                // that processResult added before are replaced as well.
                carListBean = gson.fromJson(CacheGroup.cacheList.get("cehicle_list"), CarListBean.class);
                if (carListBean.getCode() != 200) {
                    Toast.makeText(getContext(), carListBean.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Removing the key stops the same reply from being handled again on a later
                // message.
                CacheGroup.cacheList.remove("cehicle_list");
            }
            // TODO: 版本更新
            if (CacheGroup.cacheList.get("up_app") != null) {
                Log.e("up_app", CacheGroup.cacheList.get("up_app"));
                UpAppBean bean = new Gson().fromJson(CacheGroup.cacheList.get("up_app"), UpAppBean.class);
                // A code other than 200 shows nothing. A 200 with null data means no newer
                // version. A 200 with data opens an update dialog that neither back press nor an
                // outside tap can close.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        new XPopup.Builder(getContext())
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new UpAppAlert(getContext(), bean.getData().getDownloadUrl(), bean.getData().getContent(), bean.getData().getVersion(), bean.getData().getForce()))
                                .show();
                    } else {
                        Toast.makeText(getContext(), "没有检查到新版本", Toast.LENGTH_LONG).show();
                    }
                }
                CacheGroup.cacheList.remove("up_app");
            }
            if (CacheGroup.cacheList.get("upload") != null) {
                uploadBean = gson.fromJson(CacheGroup.cacheList.get("upload"), UploadBean.class);
                // Step two of the avatar chain: the uploaded file's URL goes to
                // AuthRequest.upHeadImg, whose reply is handled under upHeadImg below.
                if (uploadBean.getCode() == 200) {
                    new AuthRequest().upHeadImg(getContext(), hd, uploadBean.getData().getUrl());
                } else {
                    Toast.makeText(getContext(), uploadBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("upload");
            }
            if (CacheGroup.cacheList.get("upHeadImg") != null) {
                BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("upHeadImg"), BaseBean.class);
                if (bean.getCode() == 200) {
                    // Shows the local file from path instead of loading the URL, and stores the
                    // URL held in uploadBean, which the earlier upload reply set.
                    Glide.with(getContext()).load(path).into(binding.ivHeader);
                    UserUtil.user.setHeadportraitUrl(uploadBean.getData().getUrl());
                    // Posting UserBean lets subscribers such as userResult rebind the user and
                    // reload the avatar.
                    EventBus.getDefault().post(new UserBean());
                    Toast.makeText(getContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("upHeadImg");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        userRequest = new UserRequset(getContext(), hd);
        huoYuanRequest = new HuoYuanRequset(getContext(), hd);
        // TODO: 车辆
        userRequest.vehicleList("1");
        // TODO; 头像
        if (!"".equals(UserUtil.user.getHeadportraitUrl())) {
            Glide.with(getContext()).load(UserUtil.user.getHeadportraitUrl()).into(binding.ivHeader);
        }
        // Tapping the avatar opens the picker; the chosen path comes back as a HeadEvent, handled
        // in HeadResult.
        binding.ivHeader.setOnClickListener(v -> {
            imageAlert.showPopueWindow(getActivity());
        });
    }

    @Override
    public void initBinding() {
        super.initBinding();
        // Gives the layout access to this fragment's public methods and to UserUtil.user.
        binding.setMy(this);
        binding.setUser(UserUtil.user);
    }

    public void account() {
        EventBus.getDefault().post(new TabEvent());
    }

    // TODO: 实名认证
    public void auth() {
        EventBus.getDefault().post(new UserBean());
        startActivity(new Intent(getContext(), WoDeDataActivity.class));
    }

    // TODO: 车辆信息
    public void car() {
        Intent intent = new Intent(getContext(), CheDataActivity.class);
        // Passes the first car's id, or an empty carId when the list is empty, so a car appended
        // by processResult is used only when no car was listed before it.
        if (carListBean.getData().size() > 0) {
            intent.putExtra("carId", carListBean.getData().get(0).getCarId());
        } else {
            intent.putExtra("carId", "");
        }
        startActivity(intent);
    }

    // TODO: 服务建议
    public void option() {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("title", "咨询建议");
        intent.putExtra("url", "");
        startActivity(intent);
    }

    // TODO: 联系我们
    public void contact() {
        String kefuTel = "";
        if (ConfigParts.getConfigParts(getContext()) != null) {
            kefuTel = StringUtil.isNull(ConfigParts.getConfigParts(getContext()).getData().getServiceMobile(), "");
        }
        // items and tels are parallel arrays, so the picked list position also indexes the number;
        // with no config the first entry dials an empty number.
        final String[] items = {"平台客服:" + kefuTel, "技术咨询:13000000000"};
        final String[] tels = {kefuTel, "13000000000"};
        new XPopup.Builder(getContext()).isDarkTheme(false).isDestroyOnDismiss(true)
                .asCenterList("请选择", items, (position, text) -> {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tels[position]);
                    intent.setData(data);
                    startActivity(intent);
                }).show();
    }

    public void set() {
        startActivity(new Intent(getContext(), SetupActivity.class));
    }

    public void upApp() {
        task.run();
    }

    // TODO: 扫码的事件
    public void gy() {
        // The callback reads INTENT_KEY_RESULT_SUCCESS for result code 0 and
        // INTENT_KEY_RESULT_ERROR for code 1; other codes do nothing.
        MNScanManager.startScan(getActivity(), new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                switch (resultCode) {
                    case 0:
                        data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        break;
                    case 1:
                        data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Subscribe
    public void userResult(UserBean ub) {
        // The event's contents are not read; it rebinds the current UserUtil.user and reloads the
        // avatar unless its URL is empty.
        binding.setUser(UserUtil.user);
        if (!"".equals(UserUtil.user.getHeadportraitUrl())) {
            Glide.with(getContext()).load(UserUtil.user.getHeadportraitUrl()).into(binding.ivHeader);
        }
    }

    // TODO: 接收车辆事件
    @Subscribe
    public void processResult(VehicleEvent event) {
        Log.e("-msg-", event.getMessage());
        // Any message other than 挂 is taken as a car id and appended to the list that car() reads.
        if (!"挂".equals(event.getMessage())) {
            CarListBean.DataDTO d = new CarListBean.DataDTO();
            d.setCarId(event.getMessage());
            carListBean.getData().add(d);
        }
    }

    // TODO: 头像
    @Subscribe
    public void HeadResult(HeadEvent event) {
        // Closes the picker, keeps the path for the later success step, and starts the upload,
        // whose reply is handled under upload.
        imageAlert.dis();
        path = event.getPath();
        huoYuanRequest.uploadFile(new File(path));
    }
}
