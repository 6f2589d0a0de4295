/*
 * Sends authenticated requests to a REST server whose base URL comes from RestClient, and hands
 * back the reply body as a string. The POST methods set five Custom-* headers: four come from the
 * caller and the terminal value comes from MainApplication. They add only the non-empty form
 * fields, send the request through a fresh DefaultHttpClient and shut that client down in a
 * finally block. The GET and DELETE methods that return strings send the same headers with no
 * body, and two POST methods put ids into the path instead of the form. getStreamFromAvatars
 * stands apart: it builds a signed query URL from OssClient's avatar URL and returns the open body
 * stream. All methods write the same instance fields, so each call overwrites what the previous
 * call left there.
 */
package com.tordeza.timeschool.net.http.usually;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.net.http.OssClient;
import com.tordeza.timeschool.net.http.RestClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Holds no connection between calls; its only state is the last request, last response and last
 * string result, which every method overwrites.
 */
public class TimeLineUsually {

	/**
	 * Reassigned at the start of every POST method, so after a call it holds that call's request,
	 * headers and form entity.
	 */
	HttpPost httpRequest = null;
	/**
	 * Written by every method, including the avatar fetch, so it always holds the response of the
	 * most recent call on this instance.
	 */
	HttpResponse httpResponse;
	/**
	 * Reassigned by the GET methods: the avatar fetch and the three header-only queries.
	 */
	HttpGet httpGetRequest = null;
	/**
	 * Set only by setTimeLineDeleteForId.
	 */
	HttpDelete httpDeleteRequest = null;
	/**
	 * Shared by every method of this instance. Each call empties it before its request and fills
	 * it only on a 200 reply, so any other status returns "".
	 */
	String strResult = "";

	/** 个人时光列表 */
	public String getUserTimeLine(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String page, String endId, String idvs)
			throws ClientProtocolException, IOException {

		// No separator is inserted, so url must carry its own leading slash when the base does not
		// end in one; base "B" with url "/t/list" gives "B/t/list".
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		// setHeader replaces any earlier header of the same name. Time and signature are sent
		// exactly as passed, and nothing here derives or checks them.
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		// Only the exact empty string drops a field; a null argument is not equal to "" and is
		// still added as a pair. With page "2", endId "" and idvs "5", the body is
		// "page=2&idvs=5".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(page)) {
			params.add(new BasicNameValuePair("page", page));
		}
		if (!"".equals(endId)) {
			params.add(new BasicNameValuePair("endId", endId));
		}
		if (!"".equals(idvs)) {
			params.add(new BasicNameValuePair("idvs", idvs));
		}
		// Percent-encodes each name and value as UTF-8 bytes and sets the form-urlencoded content
		// type, so non-ASCII text arrives intact.
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		// A new client per call means no connection or cookie is shared between requests. An
		// IOException from execute propagates.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// Cleared before execute, so an exception from execute leaves it empty rather than
			// holding the last call's body.
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// Reads the whole body inside the try. Shutting the connection manager down first
				// would close the stream before it could be read. Without a charset in the reply's
				// Content-Type, EntityUtils decodes as ISO-8859-1.
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			// Runs on success, on a non-200 reply and when execute or toString throws, releasing
			// the connection each time.
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 校内时光列表 */
	public String getUserTimeLineForSchool(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String page, String endId, String idvs, String universityIds,
			String gender) throws ClientProtocolException, IOException {

		// Builds the same request as getUserTimeLine and returns its result the same way.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(page)) {
			params.add(new BasicNameValuePair("page", page));
		}
		if (!"".equals(endId)) {
			params.add(new BasicNameValuePair("endId", endId));
		}
		if (!"".equals(idvs)) {
			params.add(new BasicNameValuePair("idvs", idvs));
		}
		// Two extra filters on top of the paging fields. With universityIds "" and gender "1",
		// only gender joins page, endId and idvs.
		if (!"".equals(universityIds)) {
			params.add(new BasicNameValuePair("universityIds", universityIds));
		}
		if (!"".equals(gender)) {
			params.add(new BasicNameValuePair("gender", gender));
		}
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 个人主页时光列表 */
	public String getUserTimeLineForPersonal(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String page, String endId, String idvs)
			throws ClientProtocolException, IOException {

		// Identical in body to getUserTimeLine; the two differ only in the url the caller passes.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(page)) {
			params.add(new BasicNameValuePair("page", page));
		}
		if (!"".equals(endId)) {
			params.add(new BasicNameValuePair("endId", endId));
		}
		if (!"".equals(idvs)) {
			params.add(new BasicNameValuePair("idvs", idvs));
		}
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 发布动态 */
	public String setTimeLineDynamics(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String type, String tagId, String content, String image,
			String location, String lon, String lat, String ext1, String ext2)
			throws ClientProtocolException, IOException {

		// Publishing sends up to nine optional fields in the order below.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(type)) {
			params.add(new BasicNameValuePair("type", type));
		}
		if (!"".equals(tagId)) {
			params.add(new BasicNameValuePair("tagId", tagId));
		}
		if (!"".equals(content)) {
			params.add(new BasicNameValuePair("content", content));
		}
		if (!"".equals(image)) {
			params.add(new BasicNameValuePair("image", image));
		}
		if (!"".equals(location)) {
			params.add(new BasicNameValuePair("location", location));
		}
		// Coordinates travel as the caller's strings, unparsed, so their format is whatever the
		// caller produced. lon "120.1" and lat "" send only lon=120.1.
		if (!"".equals(lon)) {
			params.add(new BasicNameValuePair("lon", lon));
		}
		if (!"".equals(lat)) {
			params.add(new BasicNameValuePair("lat", lat));
		}
		if (!"".equals(ext1)) {
			params.add(new BasicNameValuePair("ext1", ext1));
		}
		if (!"".equals(ext2)) {
			params.add(new BasicNameValuePair("ext2", ext2));
		}
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 转发动态 */
	public String setTimeLineDynamicsForward(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String feedId, String lon, String lat)
			throws ClientProtocolException, IOException {

		// Forwarding names the source feed by feedId in the body and can attach a position.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(feedId)) {
			params.add(new BasicNameValuePair("feedId", feedId));
		}
		if (!"".equals(lon)) {
			params.add(new BasicNameValuePair("lon", lon));
		}
		if (!"".equals(lat)) {
			params.add(new BasicNameValuePair("lat", lat));
		}
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 发布 评论 */
	public String setTimeLineCommentForId(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String timelineId, String content) throws ClientProtocolException,
			IOException {

		// Only content goes into the body, so anything identifying the target must already be in
		// url.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(content)) {
			params.add(new BasicNameValuePair("content", content));
		}
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// Same reset, 200-only read and shutdown sequence as the list methods.
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 点赞 */
	public String setTimeLineCommentLikeForId(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String timelineId) throws ClientProtocolException, IOException {

		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		// With an empty list the POST still carries a form-typed entity of zero length; the action
		// is carried by url and the headers alone.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 发布 评论 回复 */
	public String setTimeLineCommentReplyForId(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String toUid, String content) throws ClientProtocolException,
			IOException {

		// A reply adds the addressee's toUid ahead of content; each is dropped when empty.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(toUid)) {
			params.add(new BasicNameValuePair("toUid", toUid));
		}
		if (!"".equals(content)) {
			params.add(new BasicNameValuePair("content", content));
		}
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 发布 评论 删除 */
	public String setTimeLineCommentDeleteForId(String url,
			String CustomToken, String CustomUid, String CustomTime,
			String CustomSignature, String timelineId, String content)
			throws ClientProtocolException, IOException {

		// Uses POST like the other comment calls; only setTimeLineDeleteForId below uses the
		// DELETE method.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url);
		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only content is sent; an empty content gives an empty form body.
		if (!"".equals(content)) {
			params.add(new BasicNameValuePair("content", content));
		}
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 删除时光 */
	public String setTimeLineDeleteForId(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String timelineId) throws ClientProtocolException, IOException {

		// HttpDelete has no entity, so url and the five headers carry all the information for this
		// request.
		httpDeleteRequest = new HttpDelete(RestClient.getBaseUrl() + url);
		httpDeleteRequest.setHeader("Custom-Token", CustomToken);
		httpDeleteRequest.setHeader("Custom-Uid", CustomUid);
		httpDeleteRequest.setHeader("Custom-Time", CustomTime);
		httpDeleteRequest.setHeader("Custom-Signature", CustomSignature);
		httpDeleteRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// Reset, read and shutdown follow the same sequence as the POST methods.
			strResult = "";
			httpResponse = client.execute(httpDeleteRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 查看单条时光 */
	public String getTimeLineForIdvs(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature,
			String timelineId) throws ClientProtocolException, IOException {

		// The id is appended as a raw path segment with no escaping. url "/timeline" and
		// timelineId "42" give base + "/timeline/42", so the id must already be path-safe.
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url + "/"
				+ timelineId);

		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// An empty form entity is still attached, giving a POST with a zero-length body.
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 评论列表 */
	public String getTimeLineCommentForIdAndVersionId(String url,
			String CustomToken, String CustomUid, String CustomTime,
			String CustomSignature, String timelineId, String timelineVersionId)
			throws ClientProtocolException, IOException {

		// Two raw segments in fixed order: timelineId "42" and timelineVersionId "3" give url +
		// "/42/3".
		httpRequest = new HttpPost(RestClient.getBaseUrl() + url + "/"
				+ timelineId + "/" + timelineVersionId);

		httpRequest.setHeader("Custom-Token", CustomToken);
		httpRequest.setHeader("Custom-Uid", CustomUid);
		httpRequest.setHeader("Custom-Time", CustomTime);
		httpRequest.setHeader("Custom-Signature", CustomSignature);
		httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// No fields are sent; the path alone selects the comment list.
		httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 图片 阿里云 */
	public InputStream getStreamFromAvatars(String uid, String picName,
			String pic_template, String OSSAccessKeyId, long Expires,
			String Signature) throws ClientProtocolException, IOException {

		// Stays null unless the reply is 200, so callers get null, not an empty stream, for any
		// other status.
		InputStream inputStream = null;

		// Query values are concatenated without URL encoding, so Signature and OSSAccessKeyId must
		// already be in query-safe form. Expires prints as a plain decimal, so 3600 becomes
		// "&Expires=3600". None of the Custom-* headers are sent on this request.
		httpGetRequest = new HttpGet(OssClient.getAvatarURL() + "/" + uid
				+ "/avatar/" + picName + "?OSSAccessKeyId=" + OSSAccessKeyId
				+ "&Expires=" + Expires + "&Signature=" + Signature);

		// The client is not kept or shut down here, because the returned stream still reads from
		// its open connection.
		httpResponse = new DefaultHttpClient().execute(httpGetRequest);

		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			// 直接返回内容流，不先读成字符串
			HttpEntity httpEntity = httpResponse.getEntity();
			// Reading this stream and closing it are left to the caller; its content is the raw
			// body bytes.
			inputStream = httpEntity.getContent();
		}

		return inputStream;
	}

	/** 查看权限为公开或者校友的时光 */
	public String setTimeLineAnyOne(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature)
			throws ClientProtocolException, IOException {

		// A GET sends no entity, so any query parameters have to be inside url already.
		httpGetRequest = new HttpGet(RestClient.getBaseUrl() + url);

		httpGetRequest.setHeader("Custom-Token", CustomToken);
		httpGetRequest.setHeader("Custom-Uid", CustomUid);
		httpGetRequest.setHeader("Custom-Time", CustomTime);
		httpGetRequest.setHeader("Custom-Signature", CustomSignature);
		httpGetRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// Same reset, 200-only read and finally shutdown as the POST methods.
			strResult = "";
			httpResponse = client.execute(httpGetRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}

	/** 话题时光 */
	public String setTimeLineTSerach(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature)
			throws ClientProtocolException, IOException {

		// Identical to setTimeLineAnyOne; the caller's url alone chooses the query.
		httpGetRequest = new HttpGet(RestClient.getBaseUrl() + url);

		httpGetRequest.setHeader("Custom-Token", CustomToken);
		httpGetRequest.setHeader("Custom-Uid", CustomUid);
		httpGetRequest.setHeader("Custom-Time", CustomTime);
		httpGetRequest.setHeader("Custom-Signature", CustomSignature);
		httpGetRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// An exception from execute propagates after the finally block releases the client.
			strResult = "";
			httpResponse = client.execute(httpGetRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return strResult;
	}
	
	/** 话题 小结 共同查询 搜索转发 */
	public String setTimeLineTSerachCOM(String url, String CustomToken,
			String CustomUid, String CustomTime, String CustomSignature)
			throws ClientProtocolException, IOException {
		
		// Also identical to setTimeLineAnyOne apart from the url the caller passes.
		httpGetRequest = new HttpGet(RestClient.getBaseUrl() + url);
		
		httpGetRequest.setHeader("Custom-Token", CustomToken);
		httpGetRequest.setHeader("Custom-Uid", CustomUid);
		httpGetRequest.setHeader("Custom-Time", CustomTime);
		httpGetRequest.setHeader("Custom-Signature", CustomSignature);
		httpGetRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);
		
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			strResult = "";
			httpResponse = client.execute(httpGetRequest);
			
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// The whole body is read before the finally block shuts the connection down, for
				// the same reason as in the list methods.
				strResult = EntityUtils.toString(httpResponse.getEntity());
				// 获得响应的字符串
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		// Returns "" for any non-200 reply and otherwise the body text decoded by EntityUtils.
		return strResult;
	}
}
