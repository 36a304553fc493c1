/*
 * Sets up the SDK and holds what it knows in the IxmeRiaGameData singleton. init stores the
 * package name, channel and app settings, then sends a device request. It then creates or reloads
 * a local user id, and finally asks the version endpoint whether a forced-update dialog must
 * appear. The other instance and static methods either forward to helper classes or read and write
 * that same IxmeRiaGameData instance, so this class keeps only its own singleton reference.
 * initOkGo is separate and static: it configures the global OkGo client with logging, 60-second
 * timeouts, database-backed cookies and three retries.
 */
package com.ixmeria.sdklib.open;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.ixmeria.sdklib.sdk.common.Extra;
import com.ixmeria.sdklib.sdk.dialog.UpDateDialog;
import com.ixmeria.sdklib.sdk.entity.LoginJSONResultEntity;
import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;
import com.ixmeria.sdklib.sdk.entity.UpdateJSONResultEntity;
import com.ixmeria.sdklib.sdk.entity.VersionJSONResultEntity;
import com.ixmeria.sdklib.sdk.request.AppRequest;
import com.ixmeria.sdklib.sdk.request.ResultHandlerInEvent;
import com.ixmeria.sdklib.sdk.util.ActivityHelper;
import com.ixmeria.sdklib.sdk.util.DeviceInfoUtils;
import com.ixmeria.sdklib.sdk.util.Helper;
import com.ixmeria.sdklib.sdk.util.LogUtil;
import com.ixmeria.sdklib.sdk.util.ParamsHelper;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.cocos2dx.javascript.util.PreferencesHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class IxmeRiaGame {

	public static final String TAG = "IxmeRiaGame";

	public static final String ERROR_MESSAGE = "key_error_message";

	/**
	 * Zero matches none of the codes below, so IxmeRiaGameInfo.getLanguageCur falls through to its
	 * else branch and yields the English string.
	 */
	public static final int IDS_DEFAULT = 0;// 默认是英语
	public static final int IDS_ENGLISH = 5;// 英语
	public static final int IDS_JAPAN = 6;// 日语
	public static final int IDS_KOREA = 7;// 韩语
	public static final int IDS_TAIWAN = 8;// 台湾
	public static final int IDS_CHINA = 9;// 中国高清版
	/**
	 * Only the four orientation values here survive IxmeRiaGameInfo.getScreenOrientation; any
	 * other stored value is read back as landscape (0).
	 */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;// 横屏
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;// 竖屏
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE =6;// 传感器横屏
	public static final int SCREEN_ORIENTATION_SENSOR_PORTRAIT =7;// 传感器竖屏
	/**
	 * Created by the first getInstance call and returned unchanged by every later call.
	 */
	private static IxmeRiaGame sInstance = null;


	/**
	 * Package name, channel and app info go into IxmeRiaGameData before any request is sent. The
	 * local user is set before the version check starts.
	 */
	public void init(IxmeRiaGameInfo niuengameInfo, IxmeRiaGameOnProcessListener niuengameCallback) {
		// 初始化Activity辅助类
		ActivityHelper.init(niuengameInfo.getCtx());

		// 包名
		String packageName = niuengameInfo.getCtx().getPackageName();
		LogUtil.i(TAG, "当前包名: " + packageName);

		IxmeRiaGameData.getInstance().setPackage_name(packageName);

		// 初始化Activity辅助类
		ActivityHelper.init(niuengameInfo.getCtx());

		// Manifest meta-data decides the channel; if Helper.isEmpty reports it empty, "nnwl" is
		// used instead.
		String metaChannel = ActivityHelper.getMetaData(niuengameInfo.getCtx(), "NIUNIU_CHANNEL");
		String channel = "";

		if (Helper.isEmpty(metaChannel)) {
			channel = "nnwl";
		} else {
			channel = metaChannel;
		}
		IxmeRiaGameData.getInstance().setChannel(channel);

		//设置对应参数
		IxmeRiaGameData.getInstance().setAppinfo(niuengameInfo);

		// Both handlers are empty, so neither the response nor a failure changes any state, and
		// nothing later in init depends on this call.
		AppRequest.AppGet(niuengameInfo.getCtx(), Extra.URL.DEVICE_POST_URL, null, new ResultHandlerInEvent() {

			@Override
			public void doResultHandler(JSONObject jsonObject) throws JSONException {

			}

			@Override
			public void doExceptionHandler() {

			}
		});


		// 用户编号为空时，以当前时间戳初始化
		if(PreferencesHelper.getInstance(niuengameInfo.getCtx()).getString("userid").isEmpty()){
			// The id is written only when the stored value is empty, as the current time in
			// seconds (for example "1700000000"); later launches reuse it, so it stays fixed until
			// preferences are cleared.
			PreferencesHelper.getInstance(niuengameInfo.getCtx()).putString("userid",getTimestamp());
		}
		 // Read back after the write so that a new id and an existing id reach the entity through
		 // the same path.
		 String userId = PreferencesHelper.getInstance(niuengameInfo.getCtx()).getString("userid");
		// 更新持久化的用户信息
		LoginJSONResultEntity entity = new LoginJSONResultEntity();
		 // One value fills user id, user code and nick name, so the login entity stored in
		 // IxmeRiaGameData is built locally without any server login.
		 entity.setUserId(userId);
		 entity.setToken("YOUR_LOGIN_TOKEN");
		 entity.setUsercode(userId);
		 entity.setNickName(userId);
		IxmeRiaGameData.getInstance().setLoginJSONResultEntity(entity);

		//版本检测

		Log.e("AppRequest.AppGet",Extra.URL.VERSION_POST_URL);


		AppRequest.AppGet(niuengameInfo.getCtx(), Extra.URL.VERSION_POST_URL, null, new ResultHandlerInEvent() {
			@Override
			public void doResultHandler(JSONObject jsonObject) throws JSONException {
				Log.e("AppRequest.AppGet",jsonObject + "");
				// Only a non-null response is parsed; a failed request ends in the empty
				// doExceptionHandler, so no dialog appears.
				if (Helper.isNotNull(jsonObject)) {
					UpdateJSONResultEntity entity = new UpdateJSONResultEntity(jsonObject);
					// Passes the Activity, not the application context, because it becomes the
					// dialog's context.
					setUpdate(niuengameInfo.getActivity(),entity);
				}
			}

			@Override
			public void doExceptionHandler() {

			}
		});


	}

	//判断是否更新
	private void setUpdate(Context activity, UpdateJSONResultEntity entity) {
		String type = entity.getType();
		// Any response type other than TYPE_UPDATE_VERSION is ignored.
		if (UpdateJSONResultEntity.TYPE_UPDATE_VERSION.equals(type)) {
			VersionJSONResultEntity versionJSONResultEntity = entity.getVersionEntity();
			// Only the forced-update flag opens a dialog; a non-forced version response shows
			// nothing.
			if(VersionJSONResultEntity.UPDATETYPE_FORCE.equals(versionJSONResultEntity.getForceupdate())){
				UpDateDialog dialog = new UpDateDialog(activity,versionJSONResultEntity.getTitle(),versionJSONResultEntity.getContent(),versionJSONResultEntity.getUrl());
				dialog.show();
			}

		}
	}


	public static String getAndroidId() {
		return DeviceInfoUtils.getAndroidID();
	}

	public static String getSid() {
		return ParamsHelper.getDeviceId();
	}


	public boolean isLogined() {
		return IxmeRiaGameData.getInstance().isLogined();
	}

	// 获取实例
	public static IxmeRiaGame getInstance() {
		if (sInstance == null) {
			sInstance = new IxmeRiaGame();
		}

		return sInstance;
	}

	public static String getPackageName() {
		return IxmeRiaGameData.getInstance().getPackage_name();
	}


	public String getHeard(){
		return ParamsHelper.getUserAgent1();
	}

	public void setShowLog(boolean isShowLog) {
		IxmeRiaGameData.getInstance().setShowLog(isShowLog);
	}

	private  String getData(){
		// Uses the device's default locale and time zone, with a 24-hour clock.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
		String data = formatter.format(curDate);
		return data;
	}

	/**
	 *  设置用户信息，提交角色信息到服务器 */
	 public void setRoleAndSerInfo(Context context,String playerId, String playerName, int playerLevel,
	                               String servId, String servName) {
		 //RoleInfo
		 IxmeRiaGameData.getInstance().setPlayerId(playerId);
		 IxmeRiaGameData.getInstance().setPlayerName(playerName);
		 IxmeRiaGameData.getInstance().setPlayerLevel(playerLevel);
		 IxmeRiaGameData.getInstance().setServId(servId);
		 IxmeRiaGameData.getInstance().setServName(servName);
		 // The request is sent with null params and both handlers are empty, so the values stored
		 // above remain even when the call fails.
		 AppRequest.AppGet(context, Extra.URL.ROLE_POST_URL, null, new ResultHandlerInEvent() {

			 @Override
			 public void doResultHandler(JSONObject jsonObject) throws JSONException {

			 }

			 @Override
			 public void doExceptionHandler() {

			 }
		 });
	 }



	private void clearLoginInfo() {
		IxmeRiaGameData.getInstance().clearLoginInfo();
		IxmeRiaGameData.getInstance().clearLastLoginUserInfo();
	}

	// 以秒为单位的当前时间戳
	private static String getTimestamp() {
		// Integer division drops the milliseconds, e.g. 1700000123456 ms becomes "1700000123".
		return System.currentTimeMillis() / 1000 + "";
	}


	/**
	 * Takes the Application because both the database cookie store and OkGo.init need a context
	 * that outlives any activity.
	 */
	public static void initOkGo(Application context) {
		HttpHeaders headers = new HttpHeaders();
		HttpParams params = new HttpParams();

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		//log相关
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");    //log打印interceptor
		// BODY logs the full request and response bodies, not just status lines.
		loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);              //log打印级别，决定了log显示的详细程度
		loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
		builder.addInterceptor(loggingInterceptor);

		//超时时间设置，60秒
		builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
		builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
		builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间

		//自动管理cookie
		builder.cookieJar(new CookieJarImpl(new DBCookieStore(context.getApplicationContext())));              //使用数据库保持cookie，如果cookie不过期，则一直有效

		HttpsUtils.getSslSocketFactory(new SafeTrustManager());
		// The headers and params objects are empty, so no common header or parameter is added.
		// NO_CACHE with cache time -1 turns off response caching, and a failed request is retried
		// up to three times.
		OkGo.getInstance()
				.init(context)        //必须调用初始化
				.setOkHttpClient(builder.build())
				.setCacheMode(CacheMode.NO_CACHE)
				.setCacheTime(-1)
				//超时重连次数
				.setRetryCount(3)
				.addCommonHeaders(headers)                                      //设置全局公共头
				.addCommonParams(params);                                       //设置全局公共参数
	}

	/**
	 * Accepts a server chain only when every certificate's validity dates include the current
	 * time. Client chains are accepted without checks, and no accepted issuers are advertised.
	 */
	private static class SafeTrustManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			try {
				for (X509Certificate certificate : chain) {
					certificate.checkValidity();    //检查证书是否在有效期内
				}
			} catch (Exception e) {
				// An expired or not-yet-valid certificate is rewrapped as CertificateException,
				// the type the X509TrustManager contract declares.
				throw new CertificateException(e);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * 获取meta配置
	 */
	public String getMateParam(Context ctx, String name) {
		// Uses the same ActivityHelper lookup that init uses to read NIUNIU_CHANNEL.
		return ActivityHelper.getMetaData(ctx, name);
	}

	/**
	 * Returns the fixed Extra.VERSION string, not the host app's version.
	 */
	public String getVersion() {
		return Extra.VERSION;
	}

}
