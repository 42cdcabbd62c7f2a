/*
 * Gets the device position at startup and broadcasts it as latitude and longitude strings under
 * LOCATION_ACTION. onCreate picks the providers, and onStart tries the network provider and then
 * GPS; each attempt registers an update listener kept in locationListeners. The first fix reaches
 * updateLocation, whether it is a last-known location or a later update, and there it is cached
 * through FileUtil, broadcast, and all updates stop. When neither provider has a last-known
 * location, the cached position is broadcast instead while the listeners stay registered.
 */
package com.mx.ixvito;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.mx.dorvoza.FileUtil;

import java.util.ArrayList;

/**
 * 主要初始化的时候拿到当前的定位
 * 
 */
public class ServiceCheckLocation extends Service  {
	// 相关常量
	public static final String LOCATION_LAT = "location_lat";
	public static final String LOCATION_LNT = "location_lnt";
	public static final String LOCATION_ACTION = "locationAction";
	private static final String TAG = "ServiceCheckLocation";

	/**
	 * Minimum time between updates in milliseconds, passed as the minTime of
	 * requestLocationUpdates.
	 */
	public static final short LOCATION_CHANGE_DELAY = 8000;//每隔8s更新一次

	// 存放系统服务的位置
	private LocationManager lm;
	// 位置提供者名
	private String networkProvider;//网络
	private String GpsProvider;//gps
	private Location location;//地址
	private LocationListener locationListener;
	/** Every listener that startLocation registered, network's and GPS's, until they are removed. */
	private final ArrayList<LocationListener> locationListeners = new ArrayList<LocationListener>();
	
	// 保存最新的winfo
	private String lastLnt;
	private String lastLat;
	// 保存现在的winfo
	private String currentLnt;
	private String currentLat;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// 获取系统提供的位置服务
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		//逻辑：网络优先，GPS服务次之
		if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {// 当系统提供网络位置
			// Left null when the network provider is off at creation, which makes startLocation
			// skip it.
			networkProvider = LocationManager.NETWORK_PROVIDER;
		}
		GpsProvider = LocationManager.GPS_PROVIDER;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		//当网络定位存在，采用网络定位，否则采用GPS定位
		if(startLocation(networkProvider,ServiceCheckLocation.this)){
			updateLocation(location, ServiceCheckLocation.this);
		}else if(startLocation(GpsProvider,ServiceCheckLocation.this)){
			updateLocation(location, ServiceCheckLocation.this);
		}else{
			//如果都没有，直接读取缓存
			double[] lastLoction = FileUtil.getInstance().loadCacheLoadcation(ServiceCheckLocation.this);
			String lat = String.valueOf(lastLoction[0]);
			String lng = String.valueOf(lastLoction[1]);
			sendBroadCastToActivity(lat, lng);
		}
	}

	@Override
	public boolean stopService(Intent name) {
		removeUpdates();
		return super.stopService(name);
	}

	@Override
	public void onDestroy() {
		removeUpdates();
		super.onDestroy();
	}

	/**
	 * Clearing the list after unregistering makes a second call do nothing, for example when both
	 * stopService and onDestroy run.
	 */
	private void removeUpdates() {
		for (LocationListener l : locationListeners) {
			lm.removeUpdates(l);
		}
		locationListeners.clear();
	}
	
	private void sendBroadCastToActivity(String lat,String lnt){
		// 把获取的值传递给activity
		Intent intent = new Intent();
		intent.setAction(LOCATION_ACTION);
		intent.putExtra(LOCATION_LAT, lat);
		intent.putExtra(LOCATION_LNT, lnt);
		sendBroadcast(intent);
	}
	
	

	/**
	 * Returns true only when the provider name is non-null and the provider has a last-known
	 * location, which is then stored in the field. The listener is registered even when this
	 * returns false, so a later fix still reaches updateLocation.
	 */
	private boolean startLocation(String providerName,final Context mContext) {// 可用的话则开始动态获取位置
		if (providerName != null) {
			Location location = lm.getLastKnownLocation(providerName);
			locationListener = new LocationListener() {
				
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					System.out.println("onStatusChanged");
				}
				
				@Override
				public void onProviderEnabled(String provider) {
					System.out.println("onProviderEnabled = " + provider);
				}
				
				@Override
				public void onProviderDisabled(String provider) {
					System.out.println("onProviderDisabled = " + provider);
				}
				
				@Override
				public void onLocationChanged(Location location) {
					System.out.println(location.toString());
					updateLocation(location, mContext);
				}
			};
			// A minDistance of 0 means updates are limited only by the time interval.
			lm.requestLocationUpdates(providerName, LOCATION_CHANGE_DELAY, 0, locationListener);
			locationListeners.add(locationListener);
			if (location != null) {
				this.location = location;
				return true;
			}
		}
		return false;
	}
	
	private void updateLocation(Location location,Context mContext) {
		if (location != null) {
			Log.e(TAG, "Get the current position \n" + location);
			Log.e(TAG, "Get the current latiude \n" + location.getLatitude());
			Log.e(TAG, "Get the current lnt \n" + location.getLongitude());
			// Updates stop, on every provider, after the first non-null fix. Saving it here is what
			// the cache fallback in onStart and below reads on a later start.
			removeUpdates();//停止获取了
			FileUtil.getInstance().saveCacheLocation(this, location.getLatitude(), location.getLongitude());
			sendBroadCastToActivity(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
		}else{
			System.out.println("没有获取到定位对象Location");
			//读取上个位置
			double[] lastLoction = FileUtil.getInstance().loadCacheLoadcation(ServiceCheckLocation.this);
			String lat = String.valueOf(lastLoction[0]);
			String lng = String.valueOf(lastLoction[1]);
			sendBroadCastToActivity(lat, lng);
		}
	}
}
