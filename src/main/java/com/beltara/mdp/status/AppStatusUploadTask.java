/*
 * Collects a device status snapshot on a background thread and sends it with StatusApi, skipping
 * everything when no token is stored. The snapshot includes whether GPS is enabled, four
 * permission checks, the pending location count and the last known location. It also includes
 * device info, the device record, the server URL and the app key. The upload's result is not
 * inspected, and the task always returns null.
 */
package com.beltara.mdp.status;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.beltara.mdp.api.StatusApi;
import com.beltara.mdp.request.AppStatusRequest;
import com.beltara.mdp.dao.AppConfig;
import com.beltara.mdp.dao.DeviceInfoHelper;
import com.beltara.mdp.dao.LocationUploader;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.DeviceUtil;
import com.beltara.mdp.util.LogUtil;
import com.baidu.location.BDLocation;

import permissions.dispatcher.PermissionUtils;

public class AppStatusUploadTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public AppStatusUploadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
		if(!TokenUtil.isTokenExist(context)) {
			LogUtil.i("ALCT", "token is null or empty, does not upload");
			return null;
		}

		AppStatusRequest data = new AppStatusRequest();

		// If the service lookup returns null, gpsOn stays false.
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		boolean gpsOn = false;
		if (lm != null)
			gpsOn = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// The version code sent is the fixed string "61".
		data.setVersionCode(Integer.toString(61));
		data.setMdpServerUrl(new AppConfig().getMdpServerUrl(context));
		data.setGpsOn(gpsOn);
		data.setDeviceInfo(DeviceUtil.getDeviceInfo(context));
		data.setInternetPermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.INTERNET));
		data.setCameraPermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA));
		data.setLocationPermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION));
		data.setStoragePermission(PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
		// Counting reads the local database, which happens here on the worker thread.
		data.setPendingLocationCount(LocationUploader.getPendingSize(context));

		BDLocation lastKnownLocation = BDLocationUtil.getInstance(context).getLastKnowLocation();
		// Latitude and longitude are left unset when there is no known fix.
		if(lastKnownLocation != null) {
			data.setLatitude(lastKnownLocation.getLatitude());
			data.setLongitude(lastKnownLocation.getLongitude());
		}

		data.setDeviceRecord(DeviceInfoHelper.getDeviceRecord(context));
		data.setAppKey(new AppConfig().getAppKey(context));

		StatusApi.uploadStatus(context, data);
        return null;
    }
}
