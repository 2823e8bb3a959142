/*
 * Uploads log text files from a directory on external storage, one file per call. uploadLogs lists
 * the directory and starts ReadLogFileTask when there are at least two entries and the first
 * listed entry is a .txt file. That task reads and Base64-encodes the file in the background and
 * records its path in logPath. The encoded text is sent as a data URI by UploadLogTask through
 * LogApi. After a null response, or one particular error code, the file at logPath is deleted. An
 * empty file is deleted without being uploaded.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.beltara.mdp.api.LogApi;
import com.beltara.mdp.request.LogUploadRequest;
import com.beltara.mdp.response.UploadResponse;
import com.beltara.mdp.util.Base64Encoder;
import com.beltara.mdp.util.FileHelper;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.TextUtil;

import java.io.File;
import java.util.List;

public class LogUploader {

	private String logPath;
	/**
	 * Static, so the path is resolved once when the class loads.
	 */
	private static final String logDir = Environment.getExternalStorageDirectory() + "/mdpsdk/log";
	private Context context;

	public LogUploader(Context context) {
		this.context = context;
	}

	public void uploadLogs() {

		LogUtil.i("ALCT", "logPath is: " + logDir);
		File logFile = new File(logDir);

		if (logFile.isDirectory()) {
			List<File> files = FileHelper.listFilesOldestFirst(logDir);

			// A lone file is left in place; at least two entries are needed before anything is
			// read.
			if ((files != null) && (files.size() > 1)) {
				LogUtil.i("ALCT", "log file count: " + files.size());

				// A directory in the first position ends this round, and later entries are not
				// tried.
				if (files.get(0).isDirectory()) {
					// do nothing if it is directory
				} else if (files.get(0).getName().endsWith(".txt")) {
					LogUtil.i("ALCT", "Begin upload log: " + files.get(0).getName());
					new ReadLogFileTask(files).execute();
				}
			}
		}
	}

	private void uploadLogContent(int logFileCount, String encodedLogContent) {

		// The token check comes after reading and encoding. Without a token, the encoded text is
		// discarded and the file stays.
		if(!TokenUtil.isTokenExist(context)) {
			LogUtil.i("ALCT", "token is null or empty, does not upload");
			return;
		}

		// The prefix turns the Base64 text into a data URI for the request.
		LogUploadRequest request = new LogUploadRequest("data:text/plain;base64," + encodedLogContent, new AppConfig().getAppKey(context));
		new UploadLogTask(logFileCount).execute(request);
	}

	private class ReadLogFileTask extends AsyncTask<String, Void, String> {
		private List<File> files;

		public ReadLogFileTask(List<File> files) {
			this.files = files;
		}

		@Override
		protected String doInBackground(String... params) {

			String result = null;

			// Set on the worker thread and read later by UploadLogTask's callback to pick the file
			// to delete.
			logPath = logDir + "/" + files.get(0).getName();
			String logInfo = FileHelper.readFile(files.get(0));
			// getBytes uses the platform default charset.
			byte[] bytes = logInfo.getBytes();

			result = Base64Encoder.encode(bytes);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			handleEncodedLog(result);
		}

		protected void handleEncodedLog(String result) {
			// A null or empty encoding is treated as an empty file, which is removed instead of
			// uploaded.
			if (TextUtil.isEmpty(result)) {
				LogUtil.i("ALCT", "log file " + files.get(0).getName() + " is empty, begin to delete the empty log file...");

				if (FileHelper.deleteFile(files.get(0))) {
					LogUtil.i("ALCT", "Delete empty file " + logPath + " successfully");
				} else {
					LogUtil.i("ALCT", "Delete empty file " + logPath + " failed");
				}
			} else {
				// Passes the total entry count so the upload callback can tell whether this was
				// the only file.
				uploadLogContent(files.size(), result);
			}
		}
	}

	private class UploadLogTask extends AsyncTask<LogUploadRequest, Void, UploadResponse> {

		private int logFileCount;

		private UploadLogTask(int logFileCount) {
			this.logFileCount = logFileCount;
		}

		@Override
		protected UploadResponse doInBackground(LogUploadRequest... params) {

			LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServerTask...doInBackground");

			UploadResponse response = LogApi.uploadLog(context, params[0]);

			return response;
		}

		@Override
		protected void onPreExecute() {
			LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServerTask...onPreExecute");
		}

		@Override
		protected void onPostExecute(UploadResponse result) {
			onUploadResult(result);
		}

		protected void onUploadResult(UploadResponse result) {
			LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServerTask...onPostExecute");

			// A null response is taken as a successful upload.
			if (result == null) {
				LogUtil.i("ALCT", "LogFileUtil --- UploadLogToServer succeed");
				if (logFileCount == 1) {
					LogUtil.i("ALCT", "LogFileUtil --- Only one log file, do not delete");
					return;
				}

				File file = new File(logPath);
				LogUtil.d("ALCT", "Prepare to delete log file: " + logPath);

				if (FileHelper.deleteFile(file)) {
					LogUtil.i("ALCT", "Delete file " + logPath + " successfully");
				} else {
					LogUtil.i("ALCT", "Delete file " + logPath + " failed");
				}
			} else if (result.hasError()) {

				LogUtil.e("ALCT", "LogFileUtil --- UploadLogToServer failed");

				// This error code discards the file. Any other error leaves it for the next run.
				if ("SS000002".equals(result.getErrorCode())) {
					LogUtil.e("ALCT", "LogFileUtil --- Log file is too large, delete it.");

					File file = new File(logPath);
					if (FileHelper.deleteFile(file)) {
						LogUtil.i("ALCT", "Delete file " + logPath + " successfully");
					} else {
						LogUtil.i("ALCT", "Delete file " + logPath + " failed");
					}
				}
			}
		}
	}
}
