/*
 * Routes image-loader URIs to a stream source according to their scheme prefix. Standard schemes
 * use the base downloader's readers. Custom schemes fetch objects from storage buckets through a
 * Retrofit API proxy. getStream picks the branch with Scheme.ofUri, and each custom branch crops
 * its own prefix off to get the object key. Some branches sign a request with an expiry timestamp
 * in query parameters; others send a GMT date with an authorization string. The avatar_blur branch
 * decodes, blurs and re-encodes the image into memory before returning it.
 */
package com.tordeza.timeschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.net.http.OssClient;
import com.tordeza.timeschool.net.http.api.IOssApi;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.client.Response;

public class OssImageDownloader extends BaseImageDownloader {

	public OssImageDownloader(Context context) {
		super(context);
	}

	/**
	 * Passes the connect and read timeouts through to the base downloader, which uses them for its
	 * own network reads.
	 */
	public OssImageDownloader(Context context, int connectTimeout,
			int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	public InputStream getStream(String imageUri, Object extra)
			 {
		InputStream imageStream = null;
		try {
			switch (OssImageDownloader.Scheme.ofUri(imageUri)) {
			case HTTP:
			case HTTPS:
				imageStream = getStreamFromNetwork(imageUri, extra);
				break;
			case FILE:
				imageStream = getStreamFromFile(imageUri, extra);
				break;
			case CONTENT:
				imageStream = getStreamFromContent(imageUri, extra);
				break;
			case ASSETS:
				imageStream = getStreamFromAssets(imageUri, extra);
				break;
			case DRAWABLE:
				imageStream = getStreamFromDrawable(imageUri, extra);
				break;
			case CHAT:
				imageStream = getStreamFromChat(imageUri, extra);
				break;
			case FEED:
				imageStream = getStreamFromFeed(imageUri, extra);
				break;
			case CHAT_GROUP:
				imageStream = getChatGroup(imageUri, extra);
				break;
			case AVATAR:
				imageStream = getStreamFromAvatar(imageUri, extra);
				break;
			case AVATAR_BLUR:
				imageStream = getStreamFromAvatar_blur(imageUri, extra);
				break;
			case COVER:
				imageStream = getStreamFromCover(imageUri, extra);
				break;
			case RESOURCE_IMAGE:
				imageStream = getStreamFromResource(imageUri, extra);
				break;
			case RESOURCE_GIF:
				imageStream = getStreamFromResourceGIF(imageUri, extra);
				break;
			case RESOURCE_ACTIVITY_COVER:
				imageStream = getStreamFromResourceActivityCover(imageUri, extra);
				break;
			case RESOURCE_ACTIVITY_COVER_DEFAULT:
				imageStream = getStreamFromResourceActivityCoverDefault(imageUri, extra);
				break;
			case RESOURCE_ACTIVITY_GIF:
				imageStream = getStreamFromResourceActivityCoverDefaultByGIF(imageUri, extra);
				break;
			default:
				imageStream = getStreamFromOtherSource(imageUri, extra);
			}
		} catch (Exception e) {
			LogUtil.e("图片加失败：-------->URI="+imageUri);
			imageStream = null;
		}
		return imageStream;

	}

	public enum Scheme {
		HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS(
				"assets"), DRAWABLE("drawable"), CHAT("chat"),
		FEED("feed"), AVATAR("avatar"), CHAT_GROUP("chat_group"), AVATAR_BLUR("avatar_blur")
		,COVER("cover"),RESOURCE_ACTIVITY_COVER("activity_cover")
		,RESOURCE_ACTIVITY_COVER_DEFAULT("activity_cover_default")
		,RESOURCE_ACTIVITY_GIF("activity_gif")
		,RESOURCE_IMAGE("resource_image"),RESOURCE("resource"),RESOURCE_GIF("resource_gif")
		,

		/**
		 * UNKNOWN's prefix is just "://". ofUri also returns it as the fallback when nothing
		 * matches.
		 */
		UNKNOWN("");

		private String scheme;
		private String uriPrefix;

		Scheme(String scheme) {
			this.scheme = scheme;
			uriPrefix = scheme + "://";
		}

		/**
		 * Defines scheme of incoming URI
		 * 
		 * @param uri
		 *            URI for scheme detection
		 */
		public static Scheme ofUri(String uri) {
			if (uri != null) {
				// Scans the constants in declaration order and returns the first whose prefix the
				// URI starts with.
				for (Scheme s : values()) {
					if (s.belongsTo(uri)) {
						return s;
					}
				}
			}
			return UNKNOWN;
		}

		private boolean belongsTo(String uri) {
			// Lowercases with Locale.US so that matching does not change with the device language.
			// Only the copy used for the test is lowercased.
			return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
		}

		/**
		 * Appends scheme to incoming path
		 */
		public String wrap(String path) {
			return uriPrefix + path;
		}

		/**
		 * Returns scheme prefix ("scheme://")
		 */
		public String uriPrefix() {
			return uriPrefix;
		}
		
		/**
		 * Removes scheme part ("scheme://") from incoming URI
		 */
		public String crop(String uri) {
			// Fails with IllegalArgumentException when the URI lacks this prefix. Inside getStream
			// that exception is caught and becomes a null stream.
			if (!belongsTo(uri)) {
				throw new IllegalArgumentException(String.format(
						"URI [%1$s] doesn't have expected scheme [%2$s]", uri,
						scheme));
			}
			// Cuts the prefix off the original URI, keeping the case of the rest. Lowercasing does
			// not change the prefix's length here, so the cut lands in the right place.
			return uri.substring(uriPrefix.length());
		}
	}

	// 对头像图片做模糊处理 返回文件流
	private InputStream getStreamFromAvatar_blur(String imageUri, Object extra)
			throws IOException {
		imageUri = imageUri.replace("#bluer", "");

		String url = OssImageDownloader.Scheme.AVATAR_BLUR.crop(imageUri);
		InputStream in = getAvatar(url);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			// Closes the network stream once decoding finishes, even when decoding throws.
			in.close();
		}
		// 模糊处理
		bitmap = BitmapUtil.tordezaBitmapBlur(bitmap,10.0F);
		byte[] by = BitmapUtil.Bitmap2Bytes(bitmap);
		bitmap.recycle();
		return new ByteArrayInputStream(by);

	}

	private InputStream getStreamFromAvatar(String imageUri, Object extra)
			throws IOException {
		// Returns the response stream open, without decoding it. The caller is responsible for
		// reading and closing it.
		String url = OssImageDownloader.Scheme.AVATAR.crop(imageUri);
		InputStream in = getAvatar(url);
		return in;
	}

	/** 获取存储空间的群组图 **/
	private InputStream getChatGroup(String imageUri, Object extra)
			throws IOException {
		String url = OssImageDownloader.Scheme.CHAT_GROUP.crop(imageUri);
		// Uses the avatar adapter and avatar bucket, the same as getAvatar and getStreamFromCover.
		// Only the prefix that is cropped differs.
		RestAdapter adapter = OssClient.getAvatarThumbnailAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);

		// Expiry in epoch seconds, 1000 seconds ahead. For example, 5,000,000 ms gives 5000 s,
		// plus 1000, which is 6000.
		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000 + 1000;

		// The same timestamp string is signed here and sent as Expires, so the signature and the
		// parameter carry an identical expiry.
		String signature = OssClient.getSignature(HttpMethod.GET.getMethod(),
				timestamp + "", OssClient.getBucketAvatar(), url);
		Response response = iOssApi.getObject(url,
				getQueryMap("YOUR_ACCESS_KEY_ID", timestamp + "", signature));
		return response.getBody().in();
	}

	/**
	 * Shared by the avatar and avatar_blur branches. It builds a new API proxy for each call,
	 * signs a GET for the key in the avatar bucket, and returns the raw body stream.
	 */
	private InputStream getAvatar(String url) throws IOException {
		RestAdapter adapter = OssClient.getAvatarThumbnailAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);

		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000 + 1000;

		String signature = OssClient.getSignature(HttpMethod.GET.getMethod(),
				timestamp + "", OssClient.getBucketAvatar(), url);
		Response response = iOssApi.getObject(url,
				getQueryMap("YOUR_ACCESS_KEY_ID", timestamp + "", signature));
		return response.getBody().in();
	}

	private InputStream getStreamFromCover(String imageUri, Object extra)
			throws IOException {
		RestAdapter adapter = OssClient.getAvatarThumbnailAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);

		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000 + 1000;
		String url = OssImageDownloader.Scheme.COVER.crop(imageUri);
		String signature = OssClient.getSignature(HttpMethod.GET.getMethod(),
				timestamp + "", OssClient.getBucketAvatar(), url);
		Response response = iOssApi.getObject(url,
				getQueryMap("YOUR_ACCESS_KEY_ID", timestamp + "", signature));
		return response.getBody().in();
	}

	/**
	 * Signs against the resource bucket with the resource download adapter. The four
	 * resource-image branches differ only in the prefix they crop.
	 */
	private InputStream getStreamFromResource(String imageUri, Object extra)
			throws IOException {
		RestAdapter adapter = OssClient.getResourceDownloadAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);

		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000 + 1000;
		String url = OssImageDownloader.Scheme.RESOURCE_IMAGE.crop(imageUri);
		String signature = OssClient.getSignature(HttpMethod.GET.getMethod(),
				timestamp + "", OssClient.getBucketResource(), url);
		Response response = iOssApi.getObject(url,
				getQueryMap("YOUR_ACCESS_KEY_ID", timestamp + "", signature));
		return response.getBody().in();
	}

	private InputStream getStreamFromResourceActivityCover(String imageUri,Object extra)
			throws IOException{
		RestAdapter adapter = OssClient.getResourceDownloadAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);

		long timestamp = Calendar.getInstance().getTimeInMillis()/1000+1000;

		String url = OssImageDownloader.Scheme.RESOURCE_ACTIVITY_COVER.crop(imageUri);
		String signature =
				OssClient.getSignature(HttpMethod.GET.getMethod(),
						timestamp+"",OssClient.getBucketResource(),
						url);
		Response response =
				iOssApi.getObject(url,
						getQueryMap("YOUR_ACCESS_KEY_ID",timestamp+"",signature));
		return response.getBody().in();
	}

	/** 读取GIF图片对象 **/
	private InputStream getStreamFromResourceActivityCoverDefaultByGIF(String imageUri,Object extra)
	throws IOException{
		RestAdapter adapter = OssClient.getResourceDownloadAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);

		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000 + 1000;

		String url = OssImageDownloader.Scheme.RESOURCE_ACTIVITY_GIF.crop(imageUri);
		String signature =
				OssClient.getSignature(HttpMethod.GET.getMethod(),
				timestamp+"",OssClient.getBucketResource(),
				url);
		Response response =
				iOssApi.getObject(url,
						getQueryMap("YOUR_ACCESS_KEY_ID",timestamp + "", signature));
		return response.getBody().in();
	}

	/** 读取默认活动封面 **/
	private InputStream getStreamFromResourceActivityCoverDefault(String imageUri,Object extra)
			throws IOException{
		RestAdapter adapter = OssClient.getResourceDownloadAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);

		long timestamp = Calendar.getInstance().getTimeInMillis() / 1000 + 1000;

		String url = OssImageDownloader.Scheme.RESOURCE_ACTIVITY_COVER_DEFAULT.crop(imageUri);
		String signature =
				OssClient.getSignature(HttpMethod.GET.getMethod(),
						timestamp+"",OssClient.getBucketResource(),
						url);
		Response response =
				iOssApi.getObject(url,
						getQueryMap("YOUR_ACCESS_KEY_ID",timestamp + "", signature));
		return response.getBody().in();
	}

	/**
	 * Uses header-style authorization instead of signed query parameters: a GMT date string and an
	 * authorization string built from the method, date, bucket and key.
	 */
	private InputStream getStreamFromResourceGIF(String imageUri, Object extra)
			throws IOException {
		RestAdapter adapter = OssClient.getResourceDownloadAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);
		String bucketName = OssClient.getBucketResource();

		String url = OssImageDownloader.Scheme.RESOURCE_GIF.crop(imageUri);
		String data = TordezaDateUtil.getGMTDate();
		String authString = OssClient
				.getAuthorization(HttpMethod.GET.getMethod(), "", data,
						bucketName, url);
		// The date passed here must be the same string used to build authString, so it is computed
		// once and reused.
		Response response = iOssApi.getObject(url, data, authString);
		return response.getBody().in();
	}

	// 获取签名中的查询参数
	private Map<String, String> getQueryMap(String accessKeyId,
			String expires, String signature) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OSSAccessKeyId", accessKeyId);
		map.put("Expires", expires);
		map.put("Signature", signature);
		return map;
	}

	/**
	 * Follows the same header-authorization path as getStreamFromResourceGIF, but with the feed
	 * adapter and feed bucket.
	 */
	private InputStream getStreamFromFeed(String imageUri, Object extra)
			throws IOException {
		RestAdapter adapter = OssClient.getFeedDownloadAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);
		String bucketName = OssClient.getBucketFeed();

		String url = OssImageDownloader.Scheme.FEED.crop(imageUri);
		String data = TordezaDateUtil.getGMTDate();
		String authString = OssClient
				.getAuthorization(HttpMethod.GET.getMethod(), "", data,
						bucketName, url);
		Response response = iOssApi.getObject(url, data, authString);
		return response.getBody().in();
	}

	/**
	 * Follows the same header-authorization path, with the chat adapter and chat bucket. The URI
	 * is cropped with the CHAT prefix, not CHAT_GROUP.
	 */
	private InputStream getStreamFromChat(String imageUri, Object extra)
			throws IOException {
		RestAdapter adapter = OssClient.getChatDownloadAdapter();
		IOssApi iOssApi = adapter.create(IOssApi.class);
		String bucketName = OssClient.getBucketChat();

		String url = OssImageDownloader.Scheme.CHAT.crop(imageUri);
		String data = TordezaDateUtil.getGMTDate();
		String authString = OssClient
				.getAuthorization(HttpMethod.GET.getMethod(), "", data,
						bucketName, url);
		Response response = iOssApi.getObject(url, data, authString);
		return response.getBody().in();
	}
}
