/*
 * Moves cached location records from a local database to the server in batches of at most 100.
 * uploadLocations reads pending rows through LocationDao and keeps the batch in the locations
 * field. It then hands a request to an AsyncTask, which calls LocationApi off the main thread.
 * When the response is null, the callback deletes the rows that field holds at that moment. Static
 * helpers cache a single location, delete a list and count pending rows, each logging and
 * swallowing database errors.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.LocationApi;
import com.beltara.mdp.request.LocationUploadRequest;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.response.UploadResponse;
import com.beltara.mdp.util.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class LocationUploader {

	private Context context;
	private List<LocationDBModel> locations;

	public LocationUploader(Context context) {
		this.context = context;
	}

	/**
	 * Upload local cached locations to the backend server. Please note that this operation will not block current thread.
	 * the actual http invocation method will run background.
	 */
	public void uploadLocations() {

		LogUtil.i("ALCT", "LocationUtil --- enter method uploadLocationToServer...");

		// Without a stored token the method returns before reading the database at all.
		if(!TokenUtil.isTokenExist(context)) {
			LogUtil.i("ALCT", "token is null or empty, does not upload");
			return;
		}

		LocationDao dao = new LocationDao(context);

		try {
			locations = dao.getLocations();
			LogUtil.i("ALCT", "LocationUtil --- The size of locations we get from local db is " + locations.size());

			if (locations != null && locations.size() > 0) {

				//Restrict max upload size in one time to 100
				if(locations.size() > 100) {
					LogUtil.w("ALCT", "location size is more than 100!");
					// subList keeps the first 100 rows in the order getLocations returns them.
					// With 250 rows, 100 are sent and 150 stay for a later call.
					locations = locations.subList(0, 100);
				}

				LogUtil.i("ALCT", "LocationUtil --- The id of first location we get from local db is " + locations.get(0).getId());
				LogUtil.i("ALCT", "LocationUtil --- The last location time we get from local db is " + locations.get(locations.size() - 1).getTime());

				String mdpServerUrl = new AppConfig().getMdpServerUrl(context);
				LocationUploadRequest request = new LocationUploadRequest(mdpServerUrl, locations, new AppConfig().getAppKey(context));
				// execute returns at once, and deletion happens only later in onPostExecute.
				new UploadLocationTask().execute(request);
			}
		} catch (Exception e) {
			LogUtil.e("ALCT", "LocationUtil --- uploadLocationToServer failed. the error Message is " + e.getMessage());
		}
	}

	/**
	 * Cache Baidu's location to DB
	 */
	public static void cacheLocation(Context context, Location location) {
		// A null location is ignored without logging.
		if (location != null) {
			LocationDao dao = new LocationDao(context);
			try {
				dao.saveLocation(location);
				LogUtil.i("ALCT", "LocationUtil --- cacheFromBaiduToDB succeed..");
			} catch (Exception e) {
				LogUtil.e("ALCT", "LocationUtil ---  cacheFromBaiduToDB failed" + e.getMessage());
			}
		}
	}

	/**
	 * Delete the uploaded location data from local db.
	 */

	public static void deleteUploadedLocations(Context context, List<LocationDBModel> uploadedList) {

		LocationDao dao = new LocationDao(context);

		// A null or empty list makes no database call.
		if (uploadedList != null && uploadedList.size() > 0) {

			try {
				dao.deleteLocations(uploadedList);
				LogUtil.i("ALCT", "LocationUtil --- deleteUploadedLocations succeed..");
			} catch (Exception e) {
				LogUtil.e("ALCT", "LocationUtil ---  deleteUploadedLocations failed" + e.getMessage());
			}
		}
	}

	/**
	 * Get the number of pending records that needs to be uploaded  to the backend server.
	 */
	public static int getPendingSize(Context context) {
		LocationDao dao = new LocationDao(context);
		// Returns 0 when counting fails, so a failure looks the same as an empty table.
		int result = 0;

		try {
			result = dao.count();
			LogUtil.i("ALCT", "LocationUtil --- getPendingSize() is " + result);
		} catch (Exception e) {
			LogUtil.e("ALCT", "LocationUtil --- getPendingSize failed. the error Message is " + e.getMessage());
		}

		return result;
	}

	private class UploadLocationTask extends AsyncTask<LocationUploadRequest, Void, UploadResponse> {

		@Override
		protected UploadResponse doInBackground(LocationUploadRequest... params) {

			LogUtil.i("ALCT", "LocationUtil --- UploadLocationToServerTask...doInBackground");

			LocationApi locationApi = new LocationApi();
			// Runs on a worker thread; params[0] is the one request passed to execute.
			UploadResponse response = locationApi.uploadLocations(context, params[0]);

			return response;
		}

		@Override
		protected void onPostExecute(UploadResponse result) {

			LogUtil.i("ALCT", "LocationUtil --- UploadLocationToServerTask...onPostExecute");

			// A null response counts as success here. A non-null response without an error does
			// nothing, so the rows stay for the next upload.
			if (result == null) {
				LogUtil.i("ALCT", "LocationUtil --- UploadLocationToServerTask...Upload location to server succeed");

				try {
					LocationDao ld = new LocationDao(context);
					LogUtil.i("ALCT", "LocationUtil --- before delete location data from local db. The local db size is " + ld.count());
					// Deletes the rows held in the outer locations field, which is the batch that
					// was sent.
					LocationUploader.deleteUploadedLocations(context, locations);
					ld = new LocationDao(context);
					LogUtil.i("ALCT", "LocationUtil --- after delete location data from local db. The local db size is " + ld.count());
				} catch (SQLException e) {
					LogUtil.e("ALCT", "LocationUtil --- query local db failed. " + e.getMessage());
				}
			} else if (result.hasError()) {

				LogUtil.e("ALCT", "LocationUtil --- UploadLocationToServerTask...Upload location to server failed");
			}
		}
	}
}
