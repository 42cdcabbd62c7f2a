/*
 * Wraps one shared loopj AsyncHttpClient to call a REST backend and pass each reply to a
 * registered listener. Every public http* method first clears the client's headers. It then
 * appends a path to the static base URL, attaches form or multipart parameters (and usually a
 * token header) and sends the request asynchronously. Both outcome callbacks go to a private set*
 * handler, which turns the body into an HttpResult through dealWithContentResult. When that result
 * is marked successful, the handler parses the JSON with Gson into a model object and then calls
 * the matching listener. The single instance comes from getHttpClient, so every caller shares the
 * listeners, base URL, Gson and header state.
 */
package com.example.httpclient;

import android.content.Context;
import android.util.Log;

import com.example.httpinterface.OnHttpAddServiceFriendListener;
import com.example.httpinterface.OnHttpBanner;
import com.example.httpinterface.OnHttpBindListener;
import com.example.httpinterface.OnHttpCommentListener;
import com.example.httpinterface.OnHttpDynamicsListener;
import com.example.httpinterface.OnHttpFeedBackListener;
import com.example.httpinterface.OnHttpFindListener;
import com.example.httpinterface.OnHttpFitTypeListener;
import com.example.httpinterface.OnHttpGroupGalaryListener;
import com.example.httpinterface.OnHttpGroupListener;
import com.example.httpinterface.OnHttpLikeListener;
import com.example.httpinterface.OnHttpLoginListener;
import com.example.httpinterface.OnHttpManGirlListener;
import com.example.httpinterface.OnHttpMobileChangeListener;
import com.example.httpinterface.OnHttpMyActivitiesListener;
import com.example.httpinterface.OnHttpPasswordListener;
import com.example.httpinterface.OnHttpPhotoWallListener;
import com.example.httpinterface.OnHttpRegistListener;
import com.example.httpinterface.OnHttpReportListener;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.httpinterface.OnHttpSetNicknameAndPasswordListener;
import com.example.httpinterface.OnHttpSportsTracksListener;
import com.example.httpinterface.OnHttpUserDataListener;
import com.example.httpinterface.OnHttpVideoListener;
import com.example.remotedata.BaseCode;
import com.example.remotedata.activites.MxActivities;
import com.example.remotedata.banner.MxBanner;
import com.example.remotedata.captcha.Captcha;
import com.example.remotedata.comment.MxComment;
import com.example.remotedata.dynamics.MxDynamics;
import com.example.remotedata.find.MxFind;
import com.example.remotedata.fittype.MxFitType;
import com.example.remotedata.group.MxGroup;
import com.example.remotedata.groupgalary.MxGroupGalary;
import com.example.remotedata.photos.MxPhotos;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.MxUser;
import com.example.remotedata.user.Profile;
import com.example.remotedata.video.MxVideo;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No constructor is declared, so the implicit public one exists. An instance made with new rather
 * than getHttpClient gets its own listener slots, but it still shares the static client, headers,
 * base URL and mContext.
 */
public class HttpClient {

	public static final String TAG = "HttpClient";

	public static final String CHARSET_UTF8 = "UTF-8";
	public static final String MSG_SUCCESS = "success";// 后台返回的成功消息字段
	// request timeout
	public static final int TIMEOUT = 15000;
	// request statusCode
	public static final int STATUS_SUCCESS = 200;

	public static final String ID_HOBBY = "0";
	public static final String ID_COACH = "1";
	public static final String ID_SERVICE_NUM = "2";

	public final static String MAN = "0";
	public final static String WOMAN = "1";

	public static final String FIND_ACTIVITIES = "activities";
	public static final String FIND_DYNAMICS = "dynamics";
	public static final String FIND_GROUPS = "groups";
	public static final String FIND_NEWS = "news";
	public static final String FIND_PERSONS = "persons";
	public static final String FIND_RANK = "ranks";
	public static final String FIND_SERVICES = "services";
	public static final String FIND_SHOWS = "shows";

	public static final int REPORT_USER = 1;
	public static final int REPORT_DYNAMIC = 2;
	public static final int REPORT_GROUP = 3;

	public static final String SEARCH_GROUP = "group";
	public static final String SEARCH_PERSON = "person";
	public static final String SEARCH_SERVICE = "service";

	/**
	 * This base is static and mutable. Each http* method reads it when it builds its URL, so
	 * setHttpUrl affects only requests started afterwards. Paths are appended with no separator,
	 * so the base must end in '/'. For example, a base ending in 'api/' gives 'api/photos'.
	 */
	public static String URL = "http://stage.fitness.example/";

	/**
	 * The one loopj client behind every request. Its header map is the only request state that
	 * persists between calls, which is why each http* method begins with resetAsyncHttpClient
	 * before adding its own token.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * One Gson instance serves every set* handler. Each handler uses it only to parse a reply body
	 * into a model class.
	 */
	private static Gson gson = new Gson();
	/**
	 * Replaced on every getHttpClient call with the application context. Only the multipart
	 * uploads pass it to the client, through the overloads that take a Context.
	 */
	private static Context mContext;

	// 以下private成员是各种监听器
	private OnHttpManGirlListener mOnHttpManGirlListener;
	/**
	 * Each slot holds one receiver. Because the instance is shared, a setter call replaces
	 * whatever another screen registered. A reply goes to whichever listener is set when the reply
	 * arrives, not the one set when the request was sent.
	 */
	private OnHttpRegistListener mOnHttpRegistListener;
	private OnHttpSetNicknameAndPasswordListener mOnHttpSetNicknameAndPasswordListener;
	private OnHttpLoginListener mOnHttpLoginListener;
	private OnHttpUserDataListener mOnHttpUserDataListener;
	private OnHttpPhotoWallListener mOnHttpPhotoWallListener;
	private OnHttpVideoListener mOnHttpVideoListener;
	private OnHttpDynamicsListener mOnHttpDynamicsListener;
	private OnHttpCommentListener mOnHttpCommentListener;
	private OnHttpGroupListener mOnHttpGroupListener;
	private OnHttpLikeListener mOnHttpLikeListener;
	private OnHttpGroupGalaryListener mOnHttpGroupGalaryListener;
	private OnHttpSearchListener mOnHttpSearchListener;
	private OnHttpSportsTracksListener mOnHttpSportsTracksListener;
	private OnHttpFindListener mOnHttpFindListener;
	private OnHttpFeedBackListener mOnHttpFeedBackListener;
	private OnHttpFitTypeListener mOnHttpFitTypeListener;
	private OnHttpMyActivitiesListener mOnHttpMyActivitiesListener;
	private OnHttpPasswordListener mOnHttpPasswordListener;
	private OnHttpBanner mOnHttpBanner;
	private OnHttpAddServiceFriendListener mOnHttpAddServiceFriendListener;
	private OnHttpReportListener mOnHttpReportListener;
	private OnHttpMobileChangeListener mOnHttpMobileChangeListener;
	private OnHttpBindListener mOnHttpBindListener;

	/**
	 * The lazily created shared instance returned by getHttpClient. It stays null until the first
	 * call.
	 */
	private static HttpClient httpClient;

	/**
	 * Creates the instance on the first call and returns the same one afterwards. The context must
	 * be non-null. Its application context is stored on every call, overwriting the previous one,
	 * so this static field does not keep an Activity alive after it closes.
	 */
	public static HttpClient getHttpClient(Context context) {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		mContext = context.getApplicationContext();

		return httpClient;
	}

	/**
	 * Writes the static base rather than an instance field, so the new address applies to every
	 * caller and every instance. Requests already sent keep the URL they were built with.
	 */
	public void setHttpUrl(String url) {
		URL = url;
	}

	/**
	 * Like every setter below, this only stores the reference. A listener must be set before its
	 * request's reply arrives, because every handler except setLoginOut calls its listener without
	 * a null check.
	 */
	public void setOnHttpManGirlListener(
			OnHttpManGirlListener onHttpManGirlListener) {
		mOnHttpManGirlListener = onHttpManGirlListener;
	}

	/**
	 * One registration listener receives both the captcha/regist reply (onRegistMobile) and the
	 * captcha/check reply (onRegistVerifyCode).
	 */
	public void setOnHttpRegistListener(
			OnHttpRegistListener onHttpRegistListener) {
		mOnHttpRegistListener = onHttpRegistListener;
	}

	public void setOnHttpSetNicknameAndPasswordListener(
			OnHttpSetNicknameAndPasswordListener onHttpSetNicknameListener) {
		mOnHttpSetNicknameAndPasswordListener = onHttpSetNicknameListener;
	}

	/**
	 * Three replies share this listener: username login, SNS login and logout. Only the logout
	 * handler tolerates it being unset.
	 */
	public void setOnHttpLoginListener(OnHttpLoginListener onHttpLoginListener) {
		mOnHttpLoginListener = onHttpLoginListener;
	}

	/**
	 * Receives the profile fetch as a Profile and the multipart profile update as a BaseCode,
	 * through two different callbacks.
	 */
	public void setOnHttpUserDataListener(
			OnHttpUserDataListener onHttpUserDataListener) {
		mOnHttpUserDataListener = onHttpUserDataListener;
	}

	/**
	 * Serves the photo wall fetch, upload and delete replies. A single object registered here must
	 * handle all three callbacks.
	 */
	public void setOnHttpPhotoWallListener(
			OnHttpPhotoWallListener onHttpPhotoWallListener) {
		mOnHttpPhotoWallListener = onHttpPhotoWallListener;
	}

	/**
	 * Receives both the showtime GET reply (MxVideo) and the showtime multipart POST reply
	 * (BaseCode).
	 */
	public void setOnHttpVideoListener(OnHttpVideoListener onHttpVideoListener) {
		mOnHttpVideoListener = onHttpVideoListener;
	}

	/**
	 * Four handlers report here: list, latest, delete and publish. The list and latest replies
	 * share the MxDynamics model type.
	 */
	public void setOnHttpDynamicsListener(
			OnHttpDynamicsListener onHttpDynamicsListener) {
		mOnHttpDynamicsListener = onHttpDynamicsListener;
	}

	/**
	 * Receives the comment list (MxComment) and the comment post (BaseCode) replies.
	 */
	public void setOnHttpCommentListener(
			OnHttpCommentListener OnHttpCommentListener) {
		mOnHttpCommentListener = OnHttpCommentListener;
	}

	/**
	 * Shared by six group handlers: create, search, join, mine, modify and dismiss. Dismiss passes
	 * only the HttpResult, without a parsed model.
	 */
	public void setOnHttpGroupListener(OnHttpGroupListener onHttpGroupListener) {
		mOnHttpGroupListener = onHttpGroupListener;
	}

	public void setOnHttpLikeListener(OnHttpLikeListener onHttpLikeListener) {
		mOnHttpLikeListener = onHttpLikeListener;
	}

	/**
	 * Receives the group album fetch, add and delete replies.
	 */
	public void setOnHttpGroupGalaryListener(
			OnHttpGroupGalaryListener onHttpGroupGalaryListener) {
		mOnHttpGroupGalaryListener = onHttpGroupGalaryListener;
	}

	/**
	 * Receives three search replies: friends by id list, keyword search and service coaches. The
	 * fitness type reply goes to mOnHttpFitTypeListener instead.
	 */
	public void setOnHttpSearchListener(OnHttpSearchListener onHttpSearchListener) {
		mOnHttpSearchListener = onHttpSearchListener;
	}

	/**
	 * Receives the track callbacks. The list and detail callbacks get only the HttpResult and must
	 * read its content themselves.
	 */
	public void setOnHttpSportsTracksListener(
			OnHttpSportsTracksListener onHttpSportsTracksListener) {
		mOnHttpSportsTracksListener = onHttpSportsTracksListener;
	}

	/**
	 * Serves both the location upload reply and the find results reply.
	 */
	public void setOnHttpFindListener(OnHttpFindListener onHttpFindListener) {
		mOnHttpFindListener = onHttpFindListener;
	}

	public void setOnHttpFeedBackListener(OnHttpFeedBackListener onHttpFeedBackListener) {
		mOnHttpFeedBackListener = onHttpFeedBackListener;
	}
	/**
	 * Only setReport calls this listener. Feedback replies from the same path go to
	 * mOnHttpFeedBackListener instead.
	 */
	public void setOnHttpReportListener(OnHttpReportListener onHttpReportListener) {
		mOnHttpReportListener = onHttpReportListener;
	}

	/**
	 * Called by setSearchFitnessType with an MxFitType parsed from the deploy/icon reply.
	 */
	public void setOnHttpFitTypeListener(OnHttpFitTypeListener onHttpFitTypeListener) {
		mOnHttpFitTypeListener = onHttpFitTypeListener;
	}

	public void setOnHttpMyActivitiesListener(
			OnHttpMyActivitiesListener onHttpMyActivitiesListener) {
		mOnHttpMyActivitiesListener = onHttpMyActivitiesListener;
	}

	public void setOnHttpPasswordListener(
			OnHttpPasswordListener onHttpPasswordListener) {
		mOnHttpPasswordListener = onHttpPasswordListener;
	}

	/**
	 * Called by setBanner with an MxBanner parsed from the deploy/banner reply.
	 */
	public void setOnHttpBanner(OnHttpBanner onHttpBanner) {
		mOnHttpBanner = onHttpBanner;
	}

	public void setOnHttpAddServiceFriendListener(
			OnHttpAddServiceFriendListener onHttpAddServiceFriendListener) {
		mOnHttpAddServiceFriendListener = onHttpAddServiceFriendListener;
	}

	/**
	 * Receives only the captcha/binding reply. The captcha/change reply uses the separate mobile
	 * change listener.
	 */
	public void setOnHttpBindListener(OnHttpBindListener onHttpBindListener) {
		mOnHttpBindListener = onHttpBindListener;
	}

	public void setOnHttpMobileChangeListener(OnHttpMobileChangeListener onHttpMobileChangeListener) {
		this.mOnHttpMobileChangeListener = onHttpMobileChangeListener;
	}

	/**
	 * Cancels every pending request on the shared client, including requests started by other
	 * screens, because all of them go through one static client. The true argument lets transfers
	 * already running be interrupted.
	 */
	public void cancelAllRequest() {
		client.cancelAllRequests(true);
	}

	/**
	 * Clears every header previously set with addHeader on the shared client. Each http* method
	 * calls this first so that a token from an earlier call is not sent on a request that adds
	 * none, such as httpLoginUsername or httpLoginOut.
	 */
	private void resetAsyncHttpClient() {
		client.removeAllHeaders();
	}

	/**
	 * Builds the HttpResult that every handler passes on. With a body, it stores the status code
	 * and the body decoded as UTF-8, then copies isSuccess. With a null body it sets nothing, so
	 * the result shows code 0, null content and getSuccess false even on the success path, and
	 * handlers skip Gson. For example, a 404 from onFailure with a body gives code 404, that text
	 * and success false.
	 */
	private HttpResult dealWithContentResult(int statusCode, byte[] responseBody , boolean isSuccess) {
		HttpResult hr = new HttpResult();
		if (responseBody != null) {
			try {
				// UTF-8 is a charset every Java platform must support, so the catch below is not
				// reached in practice. If it were, setSuccess would be skipped and the result
				// would stay unsuccessful.
				hr.setContentResult(statusCode, new String(responseBody, CHARSET_UTF8));
				hr.setSuccess(isSuccess);
				Log.e(TAG, "content = " + hr.getContent());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return hr;
	}

	/**
	 * Handles the captcha/regist reply. Gson runs only on a successful result, so on failure the
	 * listener gets a null Captcha while hr.getContent() still holds any error body. In this
	 * handler and every one below, JSON that Gson cannot parse makes fromJson throw, and the
	 * listener is then never called.
	 */
	private void setRegistMobile(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		Captcha c = null;
		if (hr.getSuccess()) {
			c = gson.fromJson(hr.getContent(), Captcha.class);
		}
		mOnHttpRegistListener.onRegistMobile(hr, c);
	}

	/**
	 * Handles the captcha/check reply. It shares mOnHttpRegistListener with setRegistMobile but
	 * calls onRegistVerifyCode, so one listener object handles both registration steps.
	 */
	private void setRegistVerifyCode(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		Captcha c = null;
		if (hr.getSuccess()) {
			c = gson.fromJson(hr.getContent(), Captcha.class);
		}
		mOnHttpRegistListener.onRegistVerifyCode(hr, c);
	}

	/**
	 * The captcha/binding reply is parsed as BaseCode. The captcha/change reply in the next
	 * handler is parsed as Captcha, although both requests send the same single mobile field.
	 */
	private void setMobileBind(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpBindListener.onMobileBind(hr, baseCode);
	}

	/**
	 * Handles the captcha/change reply. Without a prior setOnHttpMobileChangeListener call, the
	 * listener call here fails.
	 */
	private void setMobileChange(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		Captcha c = null;
		if (hr.getSuccess()) {
			c = gson.fromJson(hr.getContent(), Captcha.class);
		}
		mOnHttpMobileChangeListener.onMobileChange(hr, c);
	}

	/**
	 * Handles the reply to the PUT on profile made by httpLoginNickNameAndPassword. The body is
	 * parsed as a full MxUser rather than a status-only BaseCode.
	 */
	private void setNickNameAndPassword(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxUser user = null;
		if (hr.getSuccess()) {
			user = gson.fromJson(hr.getContent(), MxUser.class);
		}
		mOnHttpSetNicknameAndPasswordListener.onHttpSetNicknameAndPassword(hr, user);
	}

	/**
	 * Handles the reply to the PUT on users from httpPasswordSet. It yields a BaseCode and calls
	 * onPasswordSet.
	 */
	private void setPassword(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpPasswordListener.onPasswordSet(hr, baseCode);
	}

	/**
	 * Handles the users/login POST reply. A successful body becomes an MxUser, which reaches the
	 * login listener through onHttpLoginUsername.
	 */
	private void setLoginUsername(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxUser user = null;
		if (hr.getSuccess()) {
			user = gson.fromJson(hr.getContent(), MxUser.class);
		}
		mOnHttpLoginListener.onHttpLoginUsername(hr, user);
	}

	/**
	 * Handles the users/sns reply. It uses the same MxUser model and login listener as the
	 * username login, but calls onHttpLoginSns.
	 */
	private void setLoginSns(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxUser user = null;
		if (hr.getSuccess()) {
			user = gson.fromJson(hr.getContent(), MxUser.class);
		}
		mOnHttpLoginListener.onHttpLoginSns(hr, user);
	}

	/**
	 * The only handler that tolerates an unset listener. With mOnHttpLoginListener null, the reply
	 * is still parsed and then dropped, so logging out works when no screen listens.
	 */
	private void setLoginOut(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		if (mOnHttpLoginListener != null) {
			mOnHttpLoginListener.onHttpLoginOut(hr, baseCode);
		}
	}

	/**
	 * Parses the profile GET reply into a Profile, not the MxUser that the login replies produce.
	 */
	private void setGetUserData(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		Profile profile = null;
		if (hr.getSuccess()) {
			profile = gson.fromJson(hr.getContent(), Profile.class);
		}
		mOnHttpUserDataListener.onGetHttpUserDataListener(hr, profile);
	}

	/**
	 * Handles the multipart profile update reply and calls onSetHttpUserDataListener on the same
	 * listener used for profile fetches.
	 */
	private void setSetUserData(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpUserDataListener.onSetHttpUserDataListener(hr, baseCode);
	}

	/**
	 * Parses the photos GET reply into MxPhotos for onGetPhotoWall.
	 */
	private void setPhotoWallGet(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxPhotos photos = null;
		if (hr.getSuccess()) {
			photos = gson.fromJson(hr.getContent(), MxPhotos.class);
		}
		mOnHttpPhotoWallListener.onGetPhotoWall(hr, photos);
	}

	/**
	 * Handles the multipart photos POST reply. It only runs if httpPhotoWallUpload was given a
	 * non-null file.
	 */
	private void setPhotoWallUpload(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpPhotoWallListener.onUploadPhotoWall(hr, baseCode);
	}

	/**
	 * Handles the DELETE on photos/{id}. The result is a BaseCode passed to onDeletePhotoWall.
	 */
	private void setPhotoWallDelete(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpPhotoWallListener.onDeletePhotoWall(hr, baseCode);
	}

	/**
	 * Parses the showtime GET reply into MxVideo.
	 */
	private void setVideoShowTime(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxVideo mxv = null;
		if (hr.getSuccess()) {
			mxv = gson.fromJson(hr.getContent(), MxVideo.class);
		}
		mOnHttpVideoListener.onVideoShow(hr, mxv);
	}

	/**
	 * Handles the showtime multipart POST reply, which shares its path with the GET above.
	 */
	private void setVideoPublic(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpVideoListener.onVideoPublic(hr, baseCode);
	}

	/**
	 * Logs the listener, the parsed object and the result at error level before the call. An unset
	 * listener or an unparsed body shows up in the log as null.
	 */
	private void setDynamicsList(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxDynamics mxd = null;
		if (hr.getSuccess()) {
			mxd = gson.fromJson(hr.getContent(), MxDynamics.class);
		}
		Log.e(TAG, "mOnHttpDynamicsListener = " + mOnHttpDynamicsListener);
		Log.e(TAG, "mxd = " + mxd);
		Log.e(TAG, "hr = " + hr);
		mOnHttpDynamicsListener.onDynamicsListGet(hr, mxd);
	}

	/**
	 * Uses the same MxDynamics model and logging as the list handler. Only the callback differs:
	 * onDynamicsNewGet.
	 */
	private void setDynamicsNew(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxDynamics mxd = null;
		if (hr.getSuccess()) {
			mxd = gson.fromJson(hr.getContent(), MxDynamics.class);
		}
		Log.e(TAG, "mOnHttpDynamicsListener = " + mOnHttpDynamicsListener);
		Log.e(TAG, "mxd = " + mxd);
		Log.e(TAG, "hr = " + hr);
		mOnHttpDynamicsListener.onDynamicsNewGet(hr, mxd);
	}

	/**
	 * Handles the DELETE on dynamics/{id} and passes a BaseCode to onDynamicsDel.
	 */
	private void setDynamicsDelete(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpDynamicsListener.onDynamicsDel(hr, baseCode);
	}

	/**
	 * Handles the multipart dynamics POST reply and passes a BaseCode to onDynamicsNewPublic.
	 */
	private void setDynamicsPublic(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpDynamicsListener.onDynamicsNewPublic(hr, baseCode);
	}

	/**
	 * Parses the comments GET reply into MxComment.
	 */
	private void setCommentDynamicsList(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxComment mxc = null;
		if (hr.getSuccess()) {
			mxc = gson.fromJson(hr.getContent(), MxComment.class);
		}
		mOnHttpCommentListener.onCommentDynamicsList(hr, mxc);
	}

	/**
	 * Handles the comments POST reply. The success path yields a BaseCode.
	 */
	private void setCommentPublic(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpCommentListener.onCommentPublic(hr, baseCode);
	}

	/**
	 * Handles the multipart groups POST reply from httpGroupCreate.
	 */
	private void setGroupCreate(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpGroupListener.onGroupCreate(hr, baseCode);
	}

	/**
	 * Parses the groups GET reply into MxGroup. httpGroupGetMineInGroup's reply uses the same
	 * type.
	 */
	private void setGroupGetSearch(int statusCode , byte[] responseBody , boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody , isSuccess);
		MxGroup mg = null;
		if (hr.getSuccess()) {
			mg = gson.fromJson(hr.getContent(), MxGroup.class);
		}
		mOnHttpGroupListener.onGroupGetSearch(hr, mg);
	}

	/**
	 * Handles the groups/join POST reply.
	 */
	private void setGroupJoin(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpGroupListener.onGroupJoin(hr, baseCode);
	}

	/**
	 * Parses groups/mine into the same MxGroup model as the search reply.
	 */
	private void setGroupGetMineInGroup(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxGroup mg = null;
		if (hr.getSuccess()) {
			mg = gson.fromJson(hr.getContent(), MxGroup.class);
		}
		mOnHttpGroupListener.onGroupGetMineInGroup(hr, mg);
	}

	/**
	 * Handles the multipart PUT on groups made by httpGroupModify.
	 */
	private void setGroupModify(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpGroupListener.onGroupModify(hr, baseCode);
	}

	/**
	 * Has no Gson step. The listener gets only the HttpResult and must read getContent itself if
	 * it needs the body.
	 */
	private void setGroupDismiss(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		mOnHttpGroupListener.onGroupDismiss(hr);
	}

	/**
	 * Handles the likes/dynamic POST reply. Its request does not print the failure stack trace,
	 * but the failure still comes here with false.
	 */
	private void setLikeDynamics(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpLikeListener.onLikeDynamics(hr, baseCode);
	}

	/**
	 * Parses the group_photos GET reply into MxGroupGalary.
	 */
	private void setGroupGalaryGet(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxGroupGalary mgg = null;
		if (hr.getSuccess()) {
			mgg = gson.fromJson(hr.getContent(), MxGroupGalary.class);
		}
		mOnHttpGroupGalaryListener.onGroupGalaryGet(hr, mgg);
	}

	/**
	 * Handles the multipart group_photos POST reply.
	 */
	private void setGroupGalaryAdd(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpGroupGalaryListener.onGroupGalaryAdd(hr, baseCode);
	}
	/**
	 * Handles the DELETE on group_photos/{group}/{photo}.
	 */
	private void setGroupGalaryDel(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpGroupGalaryListener.onGroupGalaryDel(hr, baseCode);
	}

	/**
	 * Parses the friends GET reply into MxSearch for onSearchMxid.
	 */
	private void setSearchByMxid(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxSearch ms = null;
		if (hr.getSuccess()) {
			ms = gson.fromJson(hr.getContent(), MxSearch.class);
		}
		mOnHttpSearchListener.onSearchMxid(hr, ms);
	}
	/**
	 * Handles the friends/search reply with the same MxSearch model, delivered through
	 * onSearchMxidOrName.
	 */
	private void setSearchByMxidOrName(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxSearch ms = null;
		if (hr.getSuccess()) {
			ms = gson.fromJson(hr.getContent(), MxSearch.class);
		}
		mOnHttpSearchListener.onSearchMxidOrName(hr, ms);
	}
	/**
	 * Handles the services/coaches reply, which is also parsed as MxSearch.
	 */
	private void setSearchServicesCoachs(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxSearch ms = null;
		if (hr.getSuccess()) {
			ms = gson.fromJson(hr.getContent(), MxSearch.class);
		}
		mOnHttpSearchListener.onSearchServicesCoach(hr, ms);
	}
	/**
	 * The reply is parsed as MxFitType and goes to mOnHttpFitTypeListener, not to the search
	 * listener.
	 */
	private void setSearchFitnessType(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxFitType mft = null;
		if (hr.getSuccess()) {
			mft = gson.fromJson(hr.getContent(), MxFitType.class);
		}
		mOnHttpFitTypeListener.onSearchFitnessType(hr, mft);
	}

	/**
	 * Passes only the HttpResult. The track list body is not parsed here.
	 */
	private void setSportsTracksGet(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		mOnHttpSportsTracksListener.onSportsTracksGet(hr);
	}

	/**
	 * Like the list handler, this passes the raw result of tracks/show without a model.
	 */
	private void setSportsTracksDetailGet(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		mOnHttpSportsTracksListener.onSportsTracksDetailGet(hr);
	}

	/**
	 * Parses a BaseCode and reports through onSportsTracksUpdate.
	 */
	private void setSportsTracksUpdate(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpSportsTracksListener.onSportsTracksUpdate(hr, baseCode);
	}

	/**
	 * Handles the DELETE on tracks/{id}.
	 */
	private void setSportsTracksDel(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpSportsTracksListener.onSportsTracksDel(hr, baseCode);
	}

	/**
	 * Parses a BaseCode and reports through onSportsTracksAdd.
	 */
	private void setSportsTracksAdd(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpSportsTracksListener.onSportsTracksAdd(hr, baseCode);
	}

	/**
	 * Handles the POST on tracks/{id} from httpSportsTracksPreorder.
	 */
	private void setSportsTracksPreorder(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpSportsTracksListener.onSportsTracksPreorder(hr, baseCode);
	}

	/**
	 * Handles the PUT on find/upload that carries lat and lng.
	 */
	private void setFindUploadLocation(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpFindListener.onFindUploadLocation(hr, baseCode);
	}

	/**
	 * Parses the find GET reply into MxFind.
	 */
	private void setFind(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxFind mf = null;
		if (hr.getSuccess()) {
			mf = gson.fromJson(hr.getContent(), MxFind.class);
		}
		mOnHttpFindListener.onFindResultGet(hr, mf);
	}

	/**
	 * Handles the feedback POST from httpFeedBack.
	 */
	private void setFeedBack(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpFeedBackListener.onFeedBack(hr, baseCode);
	}
	/**
	 * Handles the reply from httpReport, which posts to the same feedback path as httpFeedBack.
	 * The two are told apart only by which handler, and so which listener, each request's
	 * callbacks call.
	 */
	private void setReport(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		BaseCode baseCode = null;
		if (hr.getSuccess()) {
			baseCode = gson.fromJson(hr.getContent(), BaseCode.class);
		}
		mOnHttpReportListener.onReport(hr, baseCode);
	}
	/**
	 * Parses the activities GET reply into MxActivities.
	 */
	private void setMyActivities(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxActivities ma = null;
		if (hr.getSuccess()) {
			ma = gson.fromJson(hr.getContent(), MxActivities.class);
		}
		mOnHttpMyActivitiesListener.onGetMyActivities(hr, ma);
	}
	/**
	 * Parses the deploy/banner reply into MxBanner.
	 */
	private void setBanner(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		MxBanner mb = null;
		if (hr.getSuccess()) {
			mb = gson.fromJson(hr.getContent(), MxBanner.class);
		}
		mOnHttpBanner.onHttpBanner(hr, mb);
	}
	/**
	 * Passes only the HttpResult for the friends POST made by httpServiceFriendAdd.
	 */
	private void setServiceFriendAdd(int statusCode, byte[] responseBody, boolean isSuccess) {
		HttpResult hr = dealWithContentResult(statusCode, responseBody, isSuccess);
		mOnHttpAddServiceFriendListener.onAddServiceFriend(hr);
	}

	/**
	 * 发送验证码的接口,注册一个先
	 * @param mobile
	 */
	public void httpRegistVerifyMobile(String mobile) {
		// Sends no token, so the reset is what keeps a token from an earlier call off this
		// request.
		resetAsyncHttpClient();
		String URL_REGIST_VERIFY_MOBILE = URL + "captcha/regist" ;
		Log.e(TAG, "httpRegistVerifyMobile URL = " + URL_REGIST_VERIFY_MOBILE);
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		// Form POST with the mobile number. Both callbacks feed setRegistMobile, the failure one
		// with false, so an error body returned with a non-2xx status still reaches the listener
		// through getContent.
		client.post(URL_REGIST_VERIFY_MOBILE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setRegistMobile(statusCode, responseBody , false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				Log.e(TAG, "onSuccess statusCode = " + statusCode);
				setRegistMobile(statusCode, responseBody , true);
			}
		});
	}

	public void httpMobileChange(String token, String mobile) {
		resetAsyncHttpClient();
		String URL_MOBILE_BIND = URL + "captcha/change";
		Log.e(TAG, "httpMobileBind URL = " + URL_MOBILE_BIND);
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		// The token header is added after the reset, so it is the only header this request carries
		// from the shared map.
		client.addHeader("token", token);
		client.post(URL_MOBILE_BIND, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setMobileChange(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setMobileChange(statusCode, responseBody, true);
			}
		});

	}

	public void httpMobileBind(String token, String mobile) {
		resetAsyncHttpClient();
		String URL_MOBILE_BIND = URL + "captcha/binding" ;
		Log.e(TAG, "httpMobileBind URL = " + URL_MOBILE_BIND);
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		client.addHeader("token", token);
		// Same form and header as httpMobileChange, but on captcha/binding, with the reply going
		// to setMobileBind.
		client.post(URL_MOBILE_BIND, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setMobileBind(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setMobileBind(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 验证验证码
	 * @param tocken
	 * @param password 可为 null
	 * @param verifyCode
	 */
	public void httpRegistVerifyCode(String tocken, String password, String verifyCode) {
		resetAsyncHttpClient();
		String URL_REGIST_VERIFY_CODE = URL + "captcha/check" ;
		Log.e(TAG, "httpRegistVerifyCode URL = " + URL_REGIST_VERIFY_CODE);
		RequestParams params = new RequestParams();
		Log.e(TAG, "verifyCode = " + verifyCode);
		params.put("captcha", verifyCode);
		// The password is optional. Null leaves the field out of the form, so the request carries
		// only captcha.
		if (password != null) {
			params.put("password", password);
		}
		// The token is required here even though this is a registration step. The reply goes
		// through setRegistVerifyCode to onRegistVerifyCode.
		client.addHeader("token", tocken);
		client.post(URL_REGIST_VERIFY_CODE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setRegistVerifyCode(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setRegistVerifyCode(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 绑定用户的昵称和密码
	 * @param nickName
	 * @param passwrod
	 * @param tocken
	 */
	public void httpLoginNickNameAndPassword(String nickName, String passwrod, String tocken) {
		resetAsyncHttpClient();
		String URL_LOGIN_NICKNAME_AND_PASSWORD = URL + "profile";
		Log.e(TAG, "httpLoginNickNameAndPassword URL = " + URL_LOGIN_NICKNAME_AND_PASSWORD);
		RequestParams params = new RequestParams();
		Log.e(TAG, "httpLoginNickNameAndPassword nickName = " + nickName);

		params.put("name", nickName);
		params.put("password", passwrod);
		client.addHeader("token", tocken);
		// Uses PUT on the same profile path that httpUserDataGet reads with GET and
		// httpUserDataSet writes with a multipart POST, so the HTTP method selects the operation.
		client.put(URL_LOGIN_NICKNAME_AND_PASSWORD, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setNickNameAndPassword(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setNickNameAndPassword(statusCode, responseBody, true);
			}
		});
	}

	public void httpPasswordSet(String oriPassword, String newPassword, String tocken) {
		resetAsyncHttpClient();
		String URL_PASSWORD_SET = URL + "users";
		Log.e(TAG, "httpPasswordSet URL = " + URL_PASSWORD_SET);
		RequestParams params = new RequestParams();
		params.put("password", oriPassword);
		params.put("new_password", newPassword);
		client.addHeader("token", tocken);
		// PUT to users with the current password as 'password' and the new one as 'new_password'.
		// The reply is parsed as BaseCode.
		client.put(URL_PASSWORD_SET, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setPassword(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setPassword(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 用户名和密码登录
	 * @param username
	 * @param password
	 */
	public void httpLoginUsername(String username, String password) {
		resetAsyncHttpClient();
		String URL_LOGIN_USERNAME = URL + "users/login";
		Log.e(TAG, "httpLoginUsername URL = " + URL_LOGIN_USERNAME);
		RequestParams params = new RequestParams();
		Log.e(TAG, "username = " + username);

		params.put("username", username);
		params.put("password", password);
		// Login is sent without a token header. The reset above drops any token left on the shared
		// client.
		client.post(URL_LOGIN_USERNAME, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setLoginUsername(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setLoginUsername(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 第三方登录
	 * @param sns_name
	 * @param sns_id
	 * @param name
	 * @param gender
	 * @param avatar
	 * @param birthday
	 */
	public void httpLoginSns(String sns_name, String sns_id, String name, String gender,
							 String avatar, String birthday) {
		resetAsyncHttpClient();
		String URL_LOGIN_SNS = URL + "users/sns";
		Log.e(TAG, "httpLoginSns URL = " + URL_LOGIN_SNS);
		RequestParams params = new RequestParams();
		Log.e(TAG, "sns_name = " + sns_name);
		Log.e(TAG, "sns_id = " + sns_id);
		Log.e(TAG, "name = " + name);
		Log.e(TAG, "gender = " + gender);
		Log.e(TAG, "avatar = " + avatar);
		Log.e(TAG, "birthday = " + birthday);

		// All six values go into the form as given. There are no null checks here, unlike
		// httpRegistVerifyCode's optional password.
		params.put("sns_name", sns_name);
		params.put("sns_id", sns_id);
		params.put("name", name);
		params.put("gender", gender);
		params.put("avatar", avatar);
		params.put("birthday", birthday);
		client.post(URL_LOGIN_SNS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setLoginSns(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setLoginSns(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 退出登录
	 */
	public void httpLoginOut() {
		resetAsyncHttpClient();
		String URL_LOGIN_OUT = URL + "users/login";
		Log.e(TAG, "httpLoginOut URL = " + URL_LOGIN_OUT);
		// DELETE on the login path with no parameters and no token header. setLoginOut then skips
		// the callback if no login listener is set.
		client.delete(URL_LOGIN_OUT, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setLoginOut(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setLoginOut(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 获取用户数据
	 * @param mxid
	 * @param tocken
	 */
	public void httpUserDataGet(String mxid, String tocken) {
		resetAsyncHttpClient();
		String URL_GET_USER_DATA = URL + "profile" ;
		Log.e(TAG, "getUserData URL = " + URL_GET_USER_DATA);
		RequestParams params = new RequestParams();
		Log.e(TAG, "mxid = " + mxid);
		params.put("mxid", mxid);
		client.addHeader("token", tocken);
		// With GET, the mxid parameter becomes part of the query string on profile.
		client.get(URL_GET_USER_DATA, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGetUserData(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGetUserData(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 设置用户资料，为 null 的字段不提交
	 * @param tocken
	 * @param name
	 * @param avatar
	 * @param signature
	 * @param gender
	 * @param identity
	 * @param birthday
	 * @param address
	 * @param target
	 * @param skill
	 * @param often
	 * @param interests
	 */
	public void httpUserDataSet(String tocken, String name, File avatar, String signature,
								String gender,String identity, String birthday, String address, String target,
								String skill, String often, String interests) {
		// Builds a multipart body in which each non-null text argument becomes a UTF-8 part and a
		// non-null avatar becomes a file part. Null arguments are left out. For example, name set,
		// avatar set and all else null gives exactly two parts: name and avatar.
		resetAsyncHttpClient();
		String URL_SET_USER_DATA = URL + "profile";
		Log.e(TAG, "httpUserDataSet URL = " + URL_SET_USER_DATA);
		MultipartEntity entity = new MultipartEntity();
		if (name != null) {
			try {
				// Giving StringBody an explicit UTF-8 charset makes non-ASCII text, such as
				// Chinese names, go out as UTF-8 instead of the part's default charset.
				entity.addPart("name", new StringBody(name, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (signature != null) {
			try {
				entity.addPart("signature", new StringBody(signature, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (gender != null) {
			try {
				entity.addPart("gender", new StringBody(gender, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (identity != null) {
			try {
				entity.addPart("identity", new StringBody(identity, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (address != null) {
			try {
				entity.addPart("address", new StringBody(address, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (target != null) {
			try {
				entity.addPart("target", new StringBody(target, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (skill != null) {
			try {
				entity.addPart("skill", new StringBody(skill, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (birthday != null) {
			try {
				entity.addPart("birthday", new StringBody(birthday, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (often != null) {
			try {
				entity.addPart("often", new StringBody(often, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (interests != null) {
			try {
				entity.addPart("interests", new StringBody(interests, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (avatar != null) {
			FileBody fileBody = new FileBody(avatar);
			// FileBody streams the file when the request is written, after this method has
			// returned, so the file must still exist and be readable then.
			entity.addPart("avatar", fileBody);
		}

		client.addHeader("token", tocken);
		// Multipart requests use the overload that takes a Context and an entity. The null content
		// type sets no explicit header, leaving the entity's own multipart content type with its
		// boundary.
		client.post(mContext, URL_SET_USER_DATA, entity, null, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setSetUserData(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setSetUserData(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 获取照片墙资料
	 * @param mxid
	 * @param token
	 */
	public void httpPhotoWallGet(String mxid, String token) {
		resetAsyncHttpClient();
		String URL_PHOTO_WALL_GET = URL + "photos" ;
		Log.e(TAG, "httpPhotoWallGet URL = " + URL_PHOTO_WALL_GET);
		RequestParams params = new RequestParams();
		Log.e(TAG, "mxid = " + mxid);
		params.put("mxid", mxid);
		client.addHeader("token", token);
		// GET on photos with mxid as a query parameter, with the reply handled by setPhotoWallGet.
		client.get(URL_PHOTO_WALL_GET, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setPhotoWallGet(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setPhotoWallGet(statusCode, responseBody, true);
			}
		});
	}

	public void httpPhotoWallUpload(File file, String token) {
		resetAsyncHttpClient();
		String URL_PHOTO_WALL_UPLOAD = URL + "photos" ;
		Log.e(TAG, "httpPhotoWallUpload URL = " + URL_PHOTO_WALL_UPLOAD);
		MultipartEntity entity = new MultipartEntity();
		// With a null file, nothing is sent and no listener is ever called for this upload. The
		// other upload methods send the entity even when some parts are absent.
		if (file != null) {
			FileBody fileBody = new FileBody(file);
			entity.addPart("photo", fileBody);

			client.addHeader("token", token);
			client.post(mContext, URL_PHOTO_WALL_UPLOAD, entity, null, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					error.printStackTrace();
					setPhotoWallUpload(statusCode, responseBody, false);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					setPhotoWallUpload(statusCode, responseBody, true);
				}
			});

		}
	}

	public void httpPhotoWallDelete(String photoid, String token) {
		resetAsyncHttpClient();
		// The photo id becomes the last path segment exactly as passed. For example, id 42 gives
		// photos/42 under the base.
		String URL_PHOTO_WALL_DELETE = URL + "photos/" + photoid ;
		Log.e(TAG, "httpPhotoWallGet URL = " + URL_PHOTO_WALL_DELETE);

		client.addHeader("token", token);
		client.delete(URL_PHOTO_WALL_DELETE, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setPhotoWallDelete(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setPhotoWallDelete(statusCode, responseBody, true);
			}
		});
	}

	public void httpVideoShowTime(String mxid, String token) {
		resetAsyncHttpClient();
		String URL_VIDEO_SHOW_TIME_GET = URL + "showtime";
		Log.e(TAG, "httpVideoShowTime URL = " + URL_VIDEO_SHOW_TIME_GET);
		RequestParams params = new RequestParams();
		Log.e(TAG, "mxid = " + mxid);
		params.put("mxid", mxid);

		client.addHeader("token", token);
		// GET on showtime with mxid as a query parameter. httpVideoPublic POSTs to the same path.
		client.get(URL_VIDEO_SHOW_TIME_GET, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setVideoShowTime(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setVideoShowTime(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 发布视频集
	 * @param title
	 * @param cover
	 * @param film
	 * @param content
	 * @param token
	 */
	public void httpVideoPublic(String title, File cover, File film,
								String content, String token) {
		resetAsyncHttpClient();
		String URL_VIDEO_PUBLIC = URL + "showtime";
		Log.e(TAG, "httpVideoPublic URL = " + URL_VIDEO_PUBLIC);

		MultipartEntity entity = new MultipartEntity();

		if (title != null) {
			try {
				entity.addPart("title", new StringBody(title, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		// The cover and film are optional file parts under the names cover and film. Each file is
		// read only when the request is sent.
		if (cover != null) {
			FileBody fileBody = new FileBody(cover);
			entity.addPart("cover", fileBody);
		}
		if (film != null) {
			FileBody fileBody = new FileBody(film);
			entity.addPart("film", fileBody);
		}
		if (content != null) {
			try {
				entity.addPart("content", new StringBody(content, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}

		client.addHeader("token", token);
		// A multipart POST on showtime, the path that httpVideoShowTime reads with GET.
		client.post(mContext, URL_VIDEO_PUBLIC, entity, null, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setVideoPublic(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setVideoPublic(statusCode, responseBody, true);
			}
		});

	}

	/**
	 * 获取动态列表
	 * @param mxid
	 *            请求用户的mxid
	 * @param page
	 * @param token
	 */
	public void httpDynamicsListGet(String mxid, String page, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_DYNAMICS_LIST_GET = URL + "dynamics";
		Log.e(TAG, "httpDynamicsListGet URL = " + URL_HTTP_DYNAMICS_LIST_GET);

		RequestParams params = new RequestParams();
		params.put("mxid", mxid);
		// The page is passed as a string and sent unchanged as a query parameter next to mxid.
		params.put("page", page);

		client.addHeader("token", token);
		client.get(URL_HTTP_DYNAMICS_LIST_GET, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setDynamicsList(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setDynamicsList(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 获取用户最新动态
	 * @param mxid
	 * @param token
	 */
	public void httpDynamicsNewGet(String mxid, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_DYNAMICS_NEW_GET = URL + "dynamics/latest";
		Log.e(TAG, "httpDynamicsNewGet URL = " + URL_HTTP_DYNAMICS_NEW_GET);

		RequestParams params = new RequestParams();
		params.put("mxid", mxid);

		client.addHeader("token", token);
		// GET on dynamics/latest with mxid. The reply is parsed into the same MxDynamics type as
		// the list.
		client.get(URL_HTTP_DYNAMICS_NEW_GET, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setDynamicsNew(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setDynamicsNew(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 删除动态
	 * @param mxid
	 * @param token
	 */
	public void httpDynamicDelete(String mxid, String token) {
		resetAsyncHttpClient();
		// The argument named mxid is used both as the last path segment and as a query parameter.
		// For example, 7 gives dynamics/7 with mxid=7 appended.
		String URL_HTTP_DYNAMIC_DELETE = URL + "dynamics/" + mxid;
		Log.e(TAG, "httpDynamicsNewGet URL = " + URL_HTTP_DYNAMIC_DELETE);

		RequestParams params = new RequestParams();
		params.put("mxid", mxid);

		client.addHeader("token", token);
		client.delete(URL_HTTP_DYNAMIC_DELETE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setDynamicsDelete(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setDynamicsDelete(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 发布动态
	 * @param content
	 * @param img
	 * @param cover
	 * @param film
	 * @param token
	 */
	public void httpDynamicsPublic(String content, File[] img, File cover,
			File film, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_DYNAMICS_PUBLIC = URL + "dynamics";
		Log.e(TAG, "httpDynamicsPublic URL = " + URL_HTTP_DYNAMICS_PUBLIC);

		MultipartEntity entity = new MultipartEntity();

		if (content != null) {
			try {
				entity.addPart("content", new StringBody(content, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		// Each image becomes a file part named by its index. For example, three images give parts
		// "0", "1" and "2". A null or empty array adds no image parts.
		if (img != null && img.length > 0 ) {
			for (int i = 0; i < img.length; i++) {
				FileBody fileBody = new FileBody(img[i]);
				entity.addPart(String.valueOf(i), fileBody);
			}
		}
		if (cover != null) {
			FileBody fileBody = new FileBody(cover);
			entity.addPart("cover", fileBody);
		}
		if (film != null) {
			FileBody fileBody = new FileBody(film);
			entity.addPart("film", fileBody);
		}

		client.addHeader("token", token);
		// A multipart POST on dynamics, the same path httpDynamicsListGet reads with GET.
		client.post(mContext, URL_HTTP_DYNAMICS_PUBLIC, entity, null, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setDynamicsPublic(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setDynamicsPublic(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 获取动态的评论列表
	 * @param no
	 * @param page
	 * @param token
	 */
	public void httpCommentDynamicsList(String no, String page, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_COMMENT_DYNAMICS_LIST = URL + "comments";
		Log.e(TAG, "httpCommentDynamicsList URL = " + URL_HTTP_COMMENT_DYNAMICS_LIST);

		RequestParams params = new RequestParams();
		// 'no' selects whose comments to list and 'page' the page. Both are strings sent as query
		// parameters.
		params.put("no", no);
		params.put("page", page);

		client.addHeader("token", token);
		client.get(URL_HTTP_COMMENT_DYNAMICS_LIST, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setCommentDynamicsList(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setCommentDynamicsList(statusCode, responseBody, true);
			}
		});
	}

	public void httpCommentPublic(String no, String content, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_COMMENT_DYNAMICS_PUBLIC = URL + "comments";
		Log.e(TAG, "httpCommentPublic URL = " + URL_HTTP_COMMENT_DYNAMICS_PUBLIC);

		RequestParams params = new RequestParams();
		params.put("no", no);
		params.put("content", content);

		client.addHeader("token", token);
		// A form POST on comments, the same path the list request reads with GET.
		client.post(URL_HTTP_COMMENT_DYNAMICS_PUBLIC, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setCommentPublic(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setCommentPublic(statusCode, responseBody, true);
			}
		});
	}

	public void httpGroupCreate(String name, String interests, String intro, File[] img, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_CREATE = URL + "groups";
		Log.e(TAG, "httpGroupCreate URL = " + URL_HTTP_GROUP_CREATE);

		MultipartEntity entity = new MultipartEntity();

		if (name != null) {
			try {
				entity.addPart("name", new StringBody(name, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (interests != null) {
			try {
				entity.addPart("interests", new StringBody(interests, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (intro != null) {
			try {
				entity.addPart("intro", new StringBody(intro, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		// Images are numbered parts in array order, as in httpDynamicsPublic. An empty array sends
		// only the text parts.
		if (img != null && img.length > 0 ) {
			for (int i = 0; i < img.length; i++) {
				FileBody fileBody = new FileBody(img[i]);
				entity.addPart(String.valueOf(i), fileBody);
			}
		}
		client.addHeader("token", token);
		client.post(mContext, URL_HTTP_GROUP_CREATE, entity, null, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupCreate(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupCreate(statusCode, responseBody, true);
			}
		});
	}


	/**
	 * 查询指定用户所加入的群组信息
	 * @param ids 要查询的群ID
	 * @param token
	 */
	public void httpGroupGetMineInGroup(String ids, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_MINE_IN_GROUPS = URL + "groups/mine";
		Log.e(TAG, "httpGroupGetMineInGroup URL = " + URL_HTTP_GROUP_MINE_IN_GROUPS);

		RequestParams params = new RequestParams();
		// The ids string is sent as given in the query string. No joining happens here, unlike
		// httpSearchByMxid.
		params.put("ids", ids);

		client.addHeader("token", token);
		client.get(URL_HTTP_GROUP_MINE_IN_GROUPS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupGetMineInGroup(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupGetMineInGroup(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 群组管理员修改群组信息
	 * @param id
	 * @param name
	 * @param interests
	 * @param intro
	 * @param delNo
	 * @param img
	 * @param token
	 */
	public void httpGroupModify(String id, String name, String interests, String intro, String delNo, File[] img, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_CREATE = URL + "groups";
		Log.e(TAG, "httpGroupCreate URL = " + URL_HTTP_GROUP_CREATE);

		MultipartEntity entity = new MultipartEntity();
		if (id != null) {
			try {
				entity.addPart("id", new StringBody(id, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (name != null) {
			try {
				entity.addPart("name", new StringBody(name, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (interests != null) {
			try {
				entity.addPart("interests", new StringBody(interests, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (intro != null) {
			try {
				entity.addPart("intro", new StringBody(intro, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		// The value passed as delNo is sent under the part name del.
		if (delNo != null) {
			try {
				entity.addPart("del", new StringBody(delNo, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (img != null && img.length > 0 ) {
			for (int i = 0; i < img.length; i++) {
				FileBody fileBody = new FileBody(img[i]);
				entity.addPart(String.valueOf(i), fileBody);
			}
		}
		client.addHeader("token", token);
		// Multipart PUT on groups, the path httpGroupCreate POSTs to. The HTTP method separates
		// modify from create, and id identifies the group.
		client.put(mContext, URL_HTTP_GROUP_CREATE, entity, null, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupModify(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupModify(statusCode, responseBody, true);
			}
		});
	}

	/**
	 * 根据群组账号加入群组
	 * @param id
	 * @param mxids
	 * @param token
	 */
	public void httpGroupJoin(String id, String mxids, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_JOIN = URL + "groups/join";
		Log.e(TAG, "httpGroupJoin URL = " + URL_HTTP_GROUP_JOIN);

		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("mxids", mxids);

		client.addHeader("token", token);
		// A form POST to groups/join with the group id and the mxids string as given.
		client.post(URL_HTTP_GROUP_JOIN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupJoin(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupJoin(statusCode, responseBody, true);
			}
		});

	}

	/**
	 * 群组账号获取群组信息
	 * @param id
	 * @param token
	 */
	public void httpGroupGetSearch(String id, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_GET_SEARCH = URL + "groups";
		Log.e(TAG, "httpGroupGetSearch URL = " + URL_HTTP_GROUP_GET_SEARCH);

		RequestParams params = new RequestParams();
		params.put("id", id);

		client.addHeader("token", token);
		// GET on groups with id as a query parameter. The reply is parsed as MxGroup.
		client.get(URL_HTTP_GROUP_GET_SEARCH, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupGetSearch(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupGetSearch(statusCode, responseBody, true);
			}
		});
	}

	public void httpGroupDismiss(String id, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_DISMISS = URL + "groups/" + id;
		Log.e(TAG, "httpGroupDismiss URL = " + URL_HTTP_GROUP_DISMISS);

		client.addHeader("token", token);

		// DELETE on groups/{id} with no body. The reply reaches onGroupDismiss without a parsed
		// model.
		client.delete(URL_HTTP_GROUP_DISMISS, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupDismiss(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupDismiss(statusCode, responseBody, true);
			}
		});
	}

	public void httpLikeDynamics(int dynamicsNo, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GET_GROUP_MEMBERS = URL + "likes/dynamic";
		Log.e(TAG, "httpGroupGetMembers URL = " + URL_HTTP_GET_GROUP_MEMBERS);

		RequestParams params = new RequestParams();
		// The int is put directly, and RequestParams sends it as its decimal string. For example,
		// 15 is sent as no=15.
		params.put("no", dynamicsNo);

		client.addHeader("token", token);
		client.post(URL_HTTP_GET_GROUP_MEMBERS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setLikeDynamics(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				setLikeDynamics(statusCode, responseBody, false);
			}
		});
	}

	/**
	 * 获取群组相册
	 * @param group_id
	 * @param token
	 */
	public void httpGroupGalaryGet(String group_id, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_GALARY_GET = URL + "group_photos";
		Log.e(TAG, "httpGroupGalaryGet URL = " + URL_HTTP_GROUP_GALARY_GET);

		RequestParams params = new RequestParams();
		params.put("group_id", group_id);

		client.addHeader("token", token);
		// GET on group_photos with group_id as a query parameter.
		client.get(URL_HTTP_GROUP_GALARY_GET, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupGalaryGet(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupGalaryGet(statusCode, responseBody, false);
			}
		});
	}
	/**
	 * 添加一张照片到群相册
	 * @param group_id
	 * @param photo
	 * @param token
	 */
	public void httpGroupGalaryAdd(String group_id, File photo, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_GROUP_GALARY_ADD = URL + "group_photos";
		Log.e(TAG, "httpGroupGalaryAdd URL = " + URL_HTTP_GROUP_GALARY_ADD);

		MultipartEntity entity = new MultipartEntity();
		if (group_id != null) {
			try {
				entity.addPart("group_id", new StringBody(group_id, Charset.forName(CHARSET_UTF8)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		if (photo != null) {
			FileBody fileBody = new FileBody(photo);
			entity.addPart("photo", fileBody);
		}

		client.addHeader("token", token);
		// Both parts are optional. With both null, the POST still goes out with an empty multipart
		// body.
		client.post(mContext, URL_HTTP_GROUP_GALARY_ADD, entity, null, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setGroupGalaryAdd(statusCode, responseBody, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupGalaryAdd(statusCode, responseBody, true);
			}
		});

	}
	/**
	 * 删除一张群相册相片
	 * @param group_id
	 * @param photo_id
	 * @param token
	 */
	public void httpGroupGalaryDel(String group_id, String photo_id, String token) {
		resetAsyncHttpClient();
		// Both ids become path segments in order. For example, group 3 and photo 9 give
		// group_photos/3/9.
		String URL_HTTP_GROUP_GALARY_DEL = URL + "group_photos/" + group_id + "/" + photo_id;
		Log.e(TAG, "httpGroupGalaryDel URL = " + URL_HTTP_GROUP_GALARY_DEL);

		client.addHeader("token", token);
		client.delete(URL_HTTP_GROUP_GALARY_DEL, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setGroupGalaryDel(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				setGroupGalaryDel(statusCode, responseBody, false);
			}
		});
	}

	public void httpSearchByMxid(String[] mxids, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_SEARCH_BY_MXID = URL + "friends";
		Log.e(TAG, "httpSearchByMxid URL = " + URL_HTTP_SEARCH_BY_MXID);

		RequestParams params = new RequestParams();
		// An empty array sends nothing and never calls the listener. The array itself must be
		// non-null, because its length is read first.
		if (mxids.length > 0 ) {
			String mxidsStr = "";
			// Appends a comma after every element except the last. For example, {"11","12","13"}
			// becomes "11,12,13", and a single element "11" stays "11".
			for (int i = 0; i < mxids.length; i++) {
				if (i != mxids.length - 1) {
					mxidsStr += mxids[i] + ",";
				} else {
					mxidsStr += mxids[i];
				}
			}
			params.put("mxids", mxidsStr);

			client.addHeader("token", token);
			client.get(URL_HTTP_SEARCH_BY_MXID, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					setSearchByMxid(statusCode, responseBody, true);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					error.printStackTrace();
					setSearchByMxid(statusCode, responseBody, false);
				}
			});
		}
	}

	public void httpSearchByMxidOrName(String keywords, String type, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_SEARCH_BY_MXID_OR_NAME = URL + "friends/search";
		Log.e(TAG, "httpSearchByMxidOrName URL = " + URL_HTTP_SEARCH_BY_MXID_OR_NAME);

		RequestParams params = new RequestParams();
		// A null or empty keyword string sends nothing, so no search callback fires. The type
		// string is sent unchecked.
		if (keywords != null && keywords.length() > 0) {
			params.put("keyword", keywords);
			params.put("type", type);

			client.addHeader("token", token);
			client.get(URL_HTTP_SEARCH_BY_MXID_OR_NAME, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					setSearchByMxidOrName(statusCode, responseBody, true);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					error.printStackTrace();
					setSearchByMxidOrName(statusCode, responseBody, false);
				}
			});
		}
	}

	public void httpSearchServicesCoach(String mxid, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_SEARCH_SERVICESCOACH_SEARCH = URL + "services/coaches";
		Log.e(TAG, "httpSearchServicesCoach URL = " + URL_HTTP_SEARCH_SERVICESCOACH_SEARCH);

		RequestParams params = new RequestParams();
		params.put("mxid", mxid);

		client.addHeader("token", token);
		// GET on services/coaches with mxid. The reply is parsed as MxSearch for
		// onSearchServicesCoach.
		client.get(URL_HTTP_SEARCH_SERVICESCOACH_SEARCH, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setSearchServicesCoachs(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setSearchServicesCoachs(statusCode, responseBody, false);
			}
		});
	}

	public void httpSearchFitnessType(String device, String token) {
		resetAsyncHttpClient();
		String URL_SEARCH_FITNESS_TYPE = URL + "deploy/icon";
		Log.e(TAG, "httpSearchFitnessType URL = " + URL_SEARCH_FITNESS_TYPE);

		RequestParams params = new RequestParams();
		params.put("device", device);

		client.addHeader("token", token);
		// GET on deploy/icon with the device value as a query parameter.
		client.get(URL_SEARCH_FITNESS_TYPE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setSearchFitnessType(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setSearchFitnessType(statusCode, responseBody, false);
			}
		});
	}

	public void httpFeedBack(String token, String content, String contact) {
		resetAsyncHttpClient();
		String URL_HTTP_FEED_BACK = URL + "feedback";
		Log.e(TAG, "httpFeedBack URL = " + URL_HTTP_FEED_BACK);

		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("contact", contact);

		client.addHeader("token", token);
		// A form POST of content and contact to feedback, handled by setFeedBack.
		client.post(URL_HTTP_FEED_BACK, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setFeedBack(statusCode, responseBody, true);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setFeedBack(statusCode, responseBody, false);
			}
		});
	}

	/**
	 * 举报
	 * @param token
	 * @param type
	 * @param id
	 * @param content
	 */
	public void httpReport(String token, final int type, final int id, String content) {
		resetAsyncHttpClient();
		String URL_HTTP_REPORT = URL + "feedback";
		Log.e(TAG, "httpReport URL = " + URL_HTTP_REPORT);

		RequestParams params = new RequestParams();
		// type and id are ints converted to decimal strings by RequestParams. They go to the same
		// feedback path as httpFeedBack, together with content.
		params.put("type", type);
		params.put("id", id);
		params.put("content", content);

		client.addHeader("token", token);
		client.post(URL_HTTP_REPORT, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setReport(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setReport(statusCode, responseBody, false);
			}
		});
	}

	public void httpSportsTracksGet(String mxid, String[] dates, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_SPORTS_TRACKS_GET = URL + "tracks";
		Log.e(TAG, "httpSportsTracksGet URL = " + URL_HTTP_SPORTS_TRACKS_GET);

		RequestParams params = new RequestParams();
		// With null or empty dates, no request is made and no track callback fires.
		if (dates != null && dates.length > 0) {
			String dateString = "";
			// Every date is followed by a comma, including the last. For example, {"d1","d2"}
			// becomes "d1,d2,", which differs from the join in httpSearchByMxid.
			for (int i = 0; i < dates.length; i++) {
				dateString += dates[i] + ",";
			}
			params.put("mxid", mxid);
			params.put("日期", dateString);

			client.addHeader("token", token);
			client.get(URL_HTTP_SPORTS_TRACKS_GET, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					setSportsTracksGet(statusCode, responseBody, true);
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					error.printStackTrace();
					setSportsTracksGet(statusCode, responseBody, false);
				}
			});
		}
	}

	public void httpSportsTracksDetailGet(String id, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_SPORTS_TRACKS_DETAIL_GET = URL + "tracks/show";
		Log.e(TAG, "httpSportsTracksGet URL = " + URL_HTTP_SPORTS_TRACKS_DETAIL_GET);

		RequestParams params = new RequestParams();
		params.put("id", id);

		client.addHeader("token", token);
		// GET on tracks/show with id as a query parameter. The reply reaches
		// onSportsTracksDetailGet unparsed.
		client.get(URL_HTTP_SPORTS_TRACKS_DETAIL_GET, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setSportsTracksDetailGet(statusCode, responseBody, true);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setSportsTracksDetailGet(statusCode, responseBody, false);
			}
		});
	}

	public void httpSportsTracksDel(String id, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_SPORTS_TRACKS_DEL = URL + "tracks/" + id;
		Log.e(TAG, "httpSportsTracksDel URL = " + URL_HTTP_SPORTS_TRACKS_DEL);

		client.addHeader("token", token);
		// DELETE on tracks/{id} with no parameters.
		client.delete(URL_HTTP_SPORTS_TRACKS_DEL,  new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setSportsTracksDel(statusCode, responseBody, true);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setSportsTracksDel(statusCode, responseBody, false);
			}
		});
	}



	/**
	 * 创建运动轨迹（尚未实现，不发送请求）
	 */
	public void httpSportsTracksDetailAdd(String type, String name, String intro,
										  String address, String start, String during, String avail, String free,
										  String token) {
	}

	/**
	 * 带 id 的重载（尚未实现，不发送请求）
	 */
	public void httpSportsTracksDetailAdd(String id, String type, String name, String intro,
										  String address, String start, String during, String avail, String free,
										  String token) {
	}

	/**
	 * 预约运动轨迹
	 * @param id
	 * @param token
	 */
	public void httpSportsTracksPreorder(String id, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_SPORTS_TRACKS_PREORDER = URL + "tracks/" + id;
		Log.e(TAG, "httpSportsTracksPreorder URL = " + URL_HTTP_SPORTS_TRACKS_PREORDER);

		RequestParams params = new RequestParams();
		params.put("id", id);

		client.addHeader("token", token);
		// POST on tracks/{id} that also carries id in the form body. For example, id 5 posts id=5
		// to tracks/5.
		client.post(URL_HTTP_SPORTS_TRACKS_PREORDER, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setSportsTracksPreorder(statusCode, responseBody, true);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setSportsTracksPreorder(statusCode, responseBody, false);
			}
		});

	}

	public void httpFindUploadLoaction(String lat, String lng, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_FIND_UPLOAD_LOCATION = URL + "find/upload";
		Log.e(TAG, "httpFindUploadLoaction URL = " + URL_HTTP_FIND_UPLOAD_LOCATION);

		RequestParams params = new RequestParams();
		params.put("lat", lat);
		params.put("lng", lng);

		client.addHeader("token", token);
		// PUT on find/upload with lat and lng as strings sent unchanged.
		client.put(URL_HTTP_FIND_UPLOAD_LOCATION, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setFindUploadLocation(statusCode, responseBody, true);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setFindUploadLocation(statusCode, responseBody, false);
			}
		});
	}

	public void httpFind(String type, String gender, String identity, String lat, String lng, int page, String token) {
		resetAsyncHttpClient();
		String URL_HTTP_FIND = URL + "find";
		Log.e(TAG, "httpFind URL = " + URL_HTTP_FIND);

		RequestParams params = new RequestParams();
		params.put("type", type);
		// Gender and identity are optional filters: null leaves them out of the query. type, page,
		// lat and lng are always sent.
		if (gender != null) {
			params.put("gender", gender);
		}
		if (identity != null) {
			params.put("identity", identity);
		}
		params.put("page", page);
		params.put("lat", lat);
		params.put("lng", lng);

		client.addHeader("token", token);
		client.get(URL_HTTP_FIND, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setFind(statusCode, responseBody, true);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setFind(statusCode, responseBody, false);
			}
		});
	}

	public void httpMyActivities(String token) {
		resetAsyncHttpClient();
		String URL_HTTP_MY_ACTIVITIES = URL + "activities";
		Log.e(TAG, "httpMyActivities URL = " + URL_HTTP_MY_ACTIVITIES);

		client.addHeader("token", token);
		// GET on activities with no parameters. The token alone identifies whose activities are
		// returned.
		client.get(URL_HTTP_MY_ACTIVITIES,  new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setMyActivities(statusCode, responseBody, true);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setMyActivities(statusCode, responseBody, false);
			}
		});
	}

	public void httpBanner(String token) {
		resetAsyncHttpClient();
		String URL_HTTP_BANNER = URL + "deploy/banner";
		Log.e(TAG, "httpBanner URL = " + URL_HTTP_BANNER);

		client.addHeader("token", token);
		// GET on deploy/banner with no parameters, parsed as MxBanner.
		client.get(URL_HTTP_BANNER,  new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setBanner(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setBanner(statusCode, responseBody, false);
			}
		});
	}

	public void httpServiceFriendAdd(String token, String mxid) {
		resetAsyncHttpClient();
		String URL_HTTP_ADD_SERVICE_FRIEND = URL + "friends";
		Log.e(TAG, "httpSportsTracksPreorder URL = " + URL_HTTP_ADD_SERVICE_FRIEND);

		RequestParams params = new RequestParams();
		// The mxid argument is sent under the key id in a POST to friends, the same path
		// httpSearchByMxid reads with GET.
		params.put("id", mxid);

		client.addHeader("token", token);
		client.post(URL_HTTP_ADD_SERVICE_FRIEND, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				setServiceFriendAdd(statusCode, responseBody, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				setServiceFriendAdd(statusCode, responseBody, false);
			}
		});
	}


	/**
	 * Carries one reply to a listener. As a non-static inner class, each instance keeps a
	 * reference to the HttpClient that created it. Results built by dealWithContentResult fill
	 * only code, content and success, so jsonArray and jsonObject stay null unless a caller sets
	 * them.
	 */
	public class HttpResult {
		/**
		 * Holds the HTTP status passed to setContentResult. It stays 0 when the reply had no body,
		 * because dealWithContentResult then sets nothing.
		 */
		int code = 0;// 返回码
		String content;// 返回结果的json
		JSONArray jsonArray;// 返回的array
		JSONObject jsonObject;// 返回的objet
		/**
		 * Defaults to false, so a result stays unsuccessful unless setSuccess(true) is called.
		 */
		boolean success;// 成功还是失败

		/**
		 * Sets code and content together. Success is a separate flag, so the success path does not
		 * depend on this status code.
		 */
		public void setContentResult(int code, String content) {
			this.code = code;
			this.content = content;
		}

		/**
		 * Also overwrites code, so calling this after setContentResult replaces that status with
		 * the code given here.
		 */
		public void setJsonArrayResult(int code, JSONArray jsonArray) {
			this.code = code;
			this.jsonArray = jsonArray;
		}

		/**
		 * Like setJsonArrayResult, this replaces code as well as storing the object.
		 */
		public void setJsonObjectResult(int code, JSONObject jsonObject) {
			this.code = code;
			this.jsonObject = jsonObject;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public boolean getSuccess() {
			return success;
		}

		public String getContent() {
			return content;
		}

		/**
		 * Returns the HTTP status from the reply, or 0 when no body was received.
		 */
		public int getStatusCode() {
			return code;
		}

		public JSONArray getJsonArray() {
			return jsonArray;
		}

		public JSONObject getJsonObject() {
			return jsonObject;
		}

	}
}
