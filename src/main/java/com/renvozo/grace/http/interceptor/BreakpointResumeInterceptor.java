/*
 * Turns a download request into a resumed download by adding an HTTP Range header that starts
 * after the bytes already on disk. A caller registers a request with putTask, storing the local
 * file path as the map value. intercept matches the outgoing OkHttp request to that entry by URL.
 * It then acts only if the RFBP marker header is present and no Range header is set.
 * tryModifyRangeHeader checks the database record's filesize and write counts against the file
 * length. Once a task is matched, every path removes it, so a registration covers one pass through
 * the interceptor. Map access is synchronized, but the database lookup runs outside the lock.
 */
package com.renvozo.grace.http.interceptor;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.download.DownloadDatabase;
import com.renvozo.grace.http.download.FileUtils;
import com.renvozo.grace.http.download.LogHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 断点续传拦截器
 */
public class BreakpointResumeInterceptor implements Interceptor {
	private static final String TAG = "b";

	//请求头中带有该Header才会尝试断点续传
	public static final String RESUME_HEADER = "RFBP";
	//断点续传需要设置的Range
	public static final String RANGE_HEADER = "Range";

	//待续传的任务,Key为请求 Value为本地文件路径
	private LinkedHashMap<HttpRequest, String> tasks = new LinkedHashMap<>();

	private synchronized void removeTask(HttpRequest request) {
		tasks.remove(request);
	}

	/**
	 * The second argument is read later as a local file path: getFileLength and deleteFile receive
	 * it in tryModifyRangeHeader.
	 */
	public synchronized void putTask(HttpRequest request, String range) {
		tasks.put(request, range);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		final HttpRequest task = findTask(request);
		if (task == null) {
			LogHelper.logger.debug(TAG, LogHelper.getThreadTag() + "Chain no task in map: " + request.url());
			return chain.proceed(request);
		}//没有找到任务,不是断点续传

		String flag = request.header(RESUME_HEADER);
		if (TextUtils.isEmpty(flag)) {
			LogHelper.logger.debug(TAG, LogHelper.getThreadTag() + "Chain arrive a NO-RFBP request : " + request
					.url());
			removeTask(task);
			return chain.proceed(request);
		}//没有设置断点续传的HEADER,不是断点续传

		String exist = request.header(RANGE_HEADER);
		if (!TextUtils.isEmpty(exist)) {
			LogHelper.logger.debug(TAG, LogHelper.getThreadTag()
					+ "Chain arrive a RFBP request but Range has value :" + request
					.url() + "  Range:" + request.header(RANGE_HEADER));
			removeTask(task);
			return chain.proceed(request);
		}//设置了Range,不是断点续传

		// Returns the file path stored by putTask, which tryModifyRangeHeader receives as
		// oldRange.
		String find = getRecordedRange(task);
		String range = tryModifyRangeHeader(task, find);
		if (TextUtils.isEmpty(range)) {
			LogHelper.logger.debug(TAG, LogHelper.getThreadTag()
					+ "Chain arrive a RFBP request but Range modify nothing :" + request
					.url());
			removeTask(task);
			return chain.proceed(request);
		}//经过分析修改需要重新下载

		Request.Builder builder = request.newBuilder();
		// The marker header is dropped so it is not sent to the server; only the computed Range
		// goes out.
		builder.removeHeader(RESUME_HEADER);
		builder.addHeader(RANGE_HEADER, range);
		removeTask(task);
		LogHelper.logger.debug(TAG, LogHelper.getThreadTag() + "Chain a RFBP request success : " + request
				.url());
		return chain.proceed(builder.build());
	}

	/**
	 * Linear scan that compares the full URL string of the OkHttp request with getUrl of each key;
	 * LinkedHashMap iteration makes the earliest registered match win.
	 */
	private synchronized HttpRequest findTask(Request request) {
		for (Map.Entry<HttpRequest, String> entry : tasks.entrySet()) {
			final HttpRequest key = entry.getKey();
			if (request.url().toString().equals(key.getUrl())) {
				return key;
			}
		}
		return null;
	}

	/**
	 * 根据本地记录和文件长度计算续传的Range,不能续传时返回空串
	 */
	private String tryModifyRangeHeader(HttpRequest request, String oldRange) {
		if (request != null
				&& !TextUtils.isEmpty(request.getUrl())
				&& !TextUtils.isEmpty(oldRange)) {
			// A new DownloadDatabase is built per call from the request's own context; the record
			// is looked up by URL.
			DownloadDatabase helper = new DownloadDatabase(request.getContext());
			JSONObject json = helper.find(request.getUrl());
			if (json != null && json.has("filesize") && json.has("write")) {
				long fileSize = json.optLong("filesize", 0);
				long write = json.optLong("write", 0);
				LogHelper.logger.debug(TAG, LogHelper.getThreadTag()
						+ "tryModifyRequestRangeHeader query in record [FileSize/Write][" + fileSize + "/" + write + "]");
				// Resumes only for an unfinished, non-empty record whose file on disk is exactly
				// as long as the write count. Example: filesize 1000, write 400 and a 400-byte
				// file give "bytes=400-". A 380-byte file instead deletes the record and the file
				// and returns "", so the download starts over.
				if (fileSize > write && fileSize > 0 && FileUtils.getFileLength(oldRange) == write) {
					String range = "bytes=" + String.valueOf(write) + "-";
					LogHelper.logger.debug(TAG, LogHelper
							.getThreadTag() + "tryModifyRequestRangeHeader url : " + request
							.getUrl() + " the header is : " + range);
					return range;
				} else {
					helper.remove(request.getUrl());
					FileUtils.deleteFile(oldRange);
					LogHelper.logger.error(TAG, LogHelper.getThreadTag()
							+ "tryModifyRequestRangeHeader find the record error or file error, delete it : " + request
							.getUrl());
					return "";
				}
			} else {
				//没有WRITE和FILESIZE记录,删除本地文件
				FileUtils.deleteFile(oldRange);
				LogHelper.logger.debug(TAG, LogHelper.getThreadTag()
						+ "tryModifyRequestRangeHeader no record request is not breakpoint resume");
				return "";
			}
		} else {
			LogHelper.logger.debug(TAG, LogHelper.getThreadTag()
					+ "tryModifyRequestRangeHeader no helper request is not breakpoint resume");
			return "";
		}
	}

	private synchronized String getRecordedRange(HttpRequest request) {
		return tasks.get(request);
	}
}
