package com.ae.goodliving.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Blocking HTTP helpers that return the response body as text. The URL is used exactly as given,
 * and any failure is thrown to the caller; the status code is not looked at.
 */
public class CustomHttpClient {

	/**
	 * GETs the URL and returns the body, read line by line.
	 */
	public static String executeHttpGet(String url) throws Exception {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			return readBody(response);
		} finally {
			// Each call makes its own client, so its connections are closed here whether the
			// request returned or threw.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * POSTs the parameters as a form and returns the body, read line by line.
	 */
	public static String executeHttpPost(String url, ArrayList<NameValuePair> params) throws Exception {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost request = new HttpPost(url);
			// Without a charset argument, UrlEncodedFormEntity encodes the values as ISO-8859-1.
			request.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = client.execute(request);
			return readBody(response);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	private static String readBody(HttpResponse response) throws Exception {
		// The body is always read as UTF-8, whatever charset the response declares.
		BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity()
				.getContent(), "UTF-8"));
		StringBuffer sb = new StringBuffer("");
		String line;
		while ((line = in.readLine()) != null) {
			// Every line, the last included, gets a trailing \n, and \r\n becomes \n: a body
			// "ok\r\nyes" comes back as "ok\nyes\n".
			sb.append(line + "\n");
		}
		in.close();
		return sb.toString();
	}
}
