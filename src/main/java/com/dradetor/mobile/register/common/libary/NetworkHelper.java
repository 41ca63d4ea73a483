package com.dradetor.mobile.register.common.libary;

import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP for the fetch helpers. Each call answers the status and the body as UTF-8 text; a
 * request that gets no answer comes back with code -1.
 */
public class NetworkHelper {

	public static TaskReturn get(TaskParams taskParams) {
		return request(taskParams.getUrlString(), null);
	}

	/**
	 * Sends getParams() form-encoded.
	 */
	public static TaskReturn post(TaskParams taskParams) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : taskParams.getParams().entrySet()) {
				if (body.length() > 0)
					body.append("&");
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			return new TaskReturn(-1, e.toString());
		}
		return request(taskParams.getUrlString(), body.toString());
	}

	/**
	 * With the system property "hospital.server" set (e.g. "http://127.0.0.1:8089"), the
	 * scheme://host[:port] part of url is replaced by it; path and query stay. Unset, url stands.
	 */
	public static String resolveUrl(String url) {
		String server = System.getProperty("hospital.server");
		int start = url.indexOf("://");
		if (server == null || server.length() == 0 || start < 0)
			return url;
		int end = start + 3;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0)
			end++;
		return server + url.substring(end);
	}

	/**
	 * GET when body is null, else POST of body.
	 */
	private static TaskReturn request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1)
					bytes.write(buffer, 0, len);
				in.close();
			}
			return new TaskReturn(code, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return new TaskReturn(-1, e.toString());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
