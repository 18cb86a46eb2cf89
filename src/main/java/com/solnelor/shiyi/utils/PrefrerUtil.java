/*
 * Stores the app's saved login account, the logged-in user, the last good location fix, the
 * members chosen for message notices, a temporary token, several flags, a tip object and an IMEI
 * in one private SharedPreferences file. Objects are saved as Gson JSON strings and parsed back on
 * each read, while flags and plain strings are stored directly. The single shared instance comes
 * from getInstance, and init must run with a Context before any read or write because every method
 * uses sp. Each write opens a fresh editor and commits it synchronously.
 */
package com.solnelor.shiyi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.solnelor.shiyi.bean.CircularTipBean;
import com.solnelor.shiyi.bean.LocBean;
import com.solnelor.shiyi.bean.LocMessageMemberInfoBean;
import com.solnelor.shiyi.bean.UserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrefrerUtil {
	private final String tag = getClass().getSimpleName();
	private SharedPreferences sp = null;
	/**
	 * Reassigned from sp.edit() at the start of every write, so no pending edit is carried from
	 * one method to another.
	 */
	private SharedPreferences.Editor editor = null;
	private final String KEY_USERINFO = "UserInfo";
	private final String KEY_LOCATIONINFO = "LocationInfo";

	private final String KEY_CIRCULARTIPINFO = "CirculartipInfo";

	/**
	 * 消息通知默认按成员来的ID保存在本地
	 */
	private final String KEY_LOCMESSAGEMEMBERINFO = "LOCMESSAGEMEMBERINFO";

	/**
	 * Opens the preferences file only once; later calls, even with another Context, keep the first
	 * instance. It must run before any other method here, or sp is still null.
	 */
	public void init(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences("com_itimepost_shiyi_user_pref",
					Context.MODE_PRIVATE);
		}
	}

	static PrefrerUtil preferUtils;

	/**
	 * Creates the instance lazily on the first call; that instance still needs init before it can
	 * be used.
	 */
	public static PrefrerUtil getInstance() {
		if (preferUtils == null) {
			preferUtils = new PrefrerUtil();
		}
		return preferUtils;
	}

	/**
	 * 保存用户输入的账号和密码
	 */
	public void saveAccount(String account, String pwd) {
		// Account and password are written in one commit, so they are stored together.
		editor = sp.edit();
		editor.putString("account", account);
		editor.putString("pwd", pwd);
		editor.commit();
	}

	/**
	 * 获取保存在本地的账号
	 */
	public String getAccount() {
		// Returns the empty string, not null, when nothing was saved.
		return sp.getString("account", "");
	}

	/**
	 * 获取保存在本地的密码
	 */
	public String getPwd() {
		return sp.getString("pwd", "");
	}

	/**
	 * 存储登录用户信息
	 */
	public void saveUserInfo(UserBean bean) {
		Gson gson = new Gson();
		editor = sp.edit();
		editor.putString(KEY_USERINFO, gson.toJson(bean));
		editor.commit();
	}

	/**
	 * 获取已经登录的用户信息，如果未登录返回空
	 */
	public UserBean getUserInfo() {
		Gson gson = new Gson();
		String userInfo = sp.getString(KEY_USERINFO, "");
		// A missing key reads as the empty string, which is treated as not logged in.
		if (TextUtils.isEmpty(userInfo)) {
			return null;
		} else {
			return gson.fromJson(userInfo, UserBean.class);
		}
	}

	/**
	 * 清除登录用户信息
	 */
	public void clearUserInfo() {
		editor = sp.edit();
		editor.remove(KEY_USERINFO);
		editor.commit();
		// Clearing the user also removes the temporary token, so callers need not clear it
		// separately.
		cleanTempToken();
	}

	/**
	 * 存储用户位置信息
	 */
	public void saveLocationInfo(AMapLocation loc) {
		// Only a non-null fix with error code 0 is stored; a failed fix leaves the previously
		// stored location as it was.
		if (null != loc && loc.getErrorCode() == 0) {
			LocBean bean = new LocBean();
			bean.setCity(loc.getCity());// 城市

			bean.setAccuracy(loc.getAccuracy());// 获取当前可信的定位精度，以米为单位
			bean.setAdCode(loc.getAdCode());// 获取行政区域编号
			bean.setAddress(loc.getAddress());// 获取地址信息
			bean.setAltitude(loc.getAltitude());// 获取当前位置提供者的海拔高度
			bean.setAoiName(loc.getAoiName());// 获取区域信息(AOI)的名称
			bean.setBearing(loc.getBearing());// 获取行驶方向角
			bean.setCityCode(loc.getCityCode());// 获取城市编码
			bean.setCountry(loc.getCountry());// 返回国家名称
			bean.setDistrict(loc.getDistrict());// 获取区县名称

			// The error code is always 0 here because of the guard above.
			bean.setErrorCode(loc.getErrorCode());
			bean.setErrorInfo(loc.getErrorInfo());

			bean.setLatitude(loc.getLatitude());// 获取纬度信息
			bean.setLongitude(loc.getLongitude());// 获取经度信息
			bean.setLocationDetail(loc.getLocationDetail());// 返回定位信息
			bean.setLocationType(loc.getLocationType());// 返回定位来源定位来源

			bean.setNumber(loc.getStreetNum());// 获取街道门牌号

			bean.setProvince(loc.getProvince());// 返回省份信息

			bean.setRoad(loc.getRoad());
			bean.setSpeed(loc.getSpeed());// 返回速度信息
			bean.setSatellites(loc.getSatellites());// 返回使用的卫星个数
			bean.setStreet(loc.getStreet());// 返回街道信息
			bean.setTime(loc.getTime());// 返回定位时间

			Gson gson = new Gson();
			editor = sp.edit();
			editor.putString(KEY_LOCATIONINFO, gson.toJson(bean));
			editor.commit();
		}
	}

	/**
	 * 获取已经登录的用户位置信息
	 */
	public LocBean getLocationInfo() {
		Gson gson = new Gson();
		String userInfo = sp.getString(KEY_LOCATIONINFO, "");
		if (TextUtils.isEmpty(userInfo)) {
			return null;
		} else {
			return gson.fromJson(userInfo, LocBean.class);
		}
	}

	/**
	 * 清除位置信息
	 */
	public void clearLocationInfo() {
		editor = sp.edit();
		editor.remove(KEY_LOCATIONINFO);
		editor.commit();
	}

	/**
	 * 保存来气成人且消息通知状态的人为默认
	 */
	public void saveLocMessageMemberInfo(LocMessageMemberInfoBean bean) {
		// The stored list is copied into a new ArrayList so the new entry can be appended, and the
		// whole list is then rewritten as one JSON array.
		List<LocMessageMemberInfoBean> temp = getLocMessageMemberInfos();
		ArrayList<LocMessageMemberInfoBean> beans = new ArrayList<LocMessageMemberInfoBean>(
				temp);
		for (LocMessageMemberInfoBean locMessageMemberInfoBean : beans) {
			// An id already stored is not added twice: with stored ids 5 and 8, saving id 8
			// returns without writing, while saving id 9 stores 5, 8, 9.
			if (bean.getId() == locMessageMemberInfoBean.getId()) {
				return;
			}
		}
		beans.add(bean);
		Gson gson = new Gson();
		editor = sp.edit();
		editor.putString(KEY_LOCMESSAGEMEMBERINFO, gson.toJson(beans));
		editor.commit();
	}

	/**
	 * 获取消息通知为true的某一个气场成员信息
	 */
	public LocMessageMemberInfoBean getLocMessageMemberInfo(long member_id) {
		// Scans the stored list in order and returns the first entry with a matching id, or null
		// when none matches or nothing is stored.
		List<LocMessageMemberInfoBean> beans = getLocMessageMemberInfos();
		Iterator<LocMessageMemberInfoBean> iterator = beans.iterator();
		while (iterator.hasNext()) {
			LocMessageMemberInfoBean locMessageMemberInfoBean = iterator.next();
			if (member_id == locMessageMemberInfoBean.getId()) {
				return locMessageMemberInfoBean;
			}
		}
		return null;
	}

	/**
	 * 获取俩气状态能够进行消息通知的人列表
	 */
	public List<LocMessageMemberInfoBean> getLocMessageMemberInfos() {
		List<LocMessageMemberInfoBean> listdata = null;
		String temp = sp.getString(KEY_LOCMESSAGEMEMBERINFO, "");
		// With no stored value a new empty ArrayList is returned instead of null, so callers can
		// iterate or add without a check.
		if (!TextUtils.isEmpty(temp)) {
			listdata = JsonExplain.explainListJson(temp,
					LocMessageMemberInfoBean[].class);
		} else {
			listdata = new ArrayList<LocMessageMemberInfoBean>();
		}
		return listdata;
	}

	/**
	 * 清除来气成人且消息通知状态的人为默认
	 */
	public void clearLocMessageMemberInfo() {
		editor = sp.edit();
		editor.remove(KEY_LOCMESSAGEMEMBERINFO);
		editor.commit();
	}

	/**
	 * Key for the temporary token; clearUserInfo removes it through cleanTempToken.
	 */
	private final String tempToken = "tempToken";

	/**
	 * 保存临时token
	 **/
	public void saveTempToken(String token) {
		editor = sp.edit();
		editor.putString(tempToken, token);
		editor.commit();
	}

	/**
	 * 获取临时token
	 * */
	public String getTempToken() {
		String token = sp.getString(tempToken, "");
		return token;
	}

	/**
	 * 清除临时token
	 */
	public void cleanTempToken() {
		editor = sp.edit();
		editor.remove(tempToken);
		editor.commit();
	}

	/**
	 * Key for the first-launch flag; it reads true until changeIsFirstLaunch stores false, and no
	 * method here sets it back to true.
	 */
	private final String isFirstLaunch = "isFirstLaunch";

	public void changeIsFirstLaunch() {
		editor = sp.edit();
		editor.putBoolean(isFirstLaunch, false);
		editor.commit();
	}

	public boolean getIsFirstLaunch() {
		return sp.getBoolean(isFirstLaunch, true);
	}

	private final String IsNeedToRefreshCallRecord = "IsNeedToRefreshCallRecord";

	public void changeIsNeedToRefreshCallRecord(boolean value) {
		editor = sp.edit();
		editor.putBoolean(IsNeedToRefreshCallRecord, value);
		editor.commit();
	}

	public boolean getIsNeedToRefreshCallRecord() {
		// Reads false until a value has been stored.
		return sp.getBoolean(IsNeedToRefreshCallRecord, false);
	}

	/**
	 * 是否是新版本
	 */

	private final String isNewAppVersion = "isNewAppVersion";

	public void setIsNewAppVersion(boolean value) {
		editor = sp.edit();
		editor.putBoolean(isNewAppVersion, value);
		editor.commit();
	}

	public boolean isNewAppVersion() {
		return sp.getBoolean(isNewAppVersion, false);
	}

	/**
	 * 消息推送服务状态
	 */
	private final String isStarted = "isStarted";

	public void setPushStarted(boolean value) {
		editor = sp.edit();
		editor.putBoolean(isStarted, value);
		editor.commit();
	}

	public boolean isPushStarted() {
		return sp.getBoolean(isStarted, false);
	}

	/**
	 * 存储Circulartibe
	 */
	public void saveCircularTipInfo(CircularTipBean bean) {
		Gson gson = new Gson();
		editor = sp.edit();
		editor.putString(KEY_CIRCULARTIPINFO, gson.toJson(bean));
		editor.commit();
	}

	/**
	 * 获取Circulartibe信息，如果未保存返回新的空对象
	 */
	public CircularTipBean getCircularTipInfo() {
		// Unlike getUserInfo, a missing value gives a new CircularTipBean rather than null.
		Gson gson = new Gson();
		String userInfo = sp.getString(KEY_CIRCULARTIPINFO, "");
		if (TextUtils.isEmpty(userInfo)) {
			return new CircularTipBean();
		} else {
			return gson.fromJson(userInfo, CircularTipBean.class);
		}
	}

	/**
	 * 清除Circulartibe信息
	 */
	public void clearCircularTipInfo() {
		editor = sp.edit();
		editor.remove(KEY_CIRCULARTIPINFO);
		editor.commit();
	}

	/**
	 * 保存Imei
	 **/
	public void saveImei(String imei) {
		editor = sp.edit();
		editor.putString("imei", imei);
		editor.commit();
	}

	/**
	 * 获取Imei
	 * */
	public String getImei() {
		// Returns the empty string when no IMEI was saved.
		String temp = sp.getString("imei", "");
		return temp;
	}
}
