/*
 * Obtains one device location fix and reports it, plus later position updates, to an
 * OnLocationGetListener. A caller sets the listener first, then calls initLocationByNetwork or
 * initLocationByGPS. Each picks a provider, may register locationListener for updates, and starts
 * a LocationThread that polls the last known fix and calls onGetLocation once, possibly with null.
 * Updates reach onChangeLocation until removeLocation unregisters the listeners, which needs one
 * of the init methods to have set locationManager first.
 */
package com.mx.dorvoza;

import android.content.Context;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.mx.zalrinia.OnLocationGetListener;

import java.util.Iterator;

public class LocationUtil {

    private LocationManager locationManager;
    private String currentProvider;
    private Location currentLocation;
    private Handler loacationHandler;
    private GpsStatus gpsstatus;
    private OnLocationGetListener mOnLocationGetListener;

    /**
     * 设置位置变化监听器
     * @param l
     */
    public void setOnLocationGetListener(OnLocationGetListener l){
        mOnLocationGetListener=l;
    }
    /**
     * 通过网络获取位置
     * @param context
     */
    public void initLocationByNetwork(Context context){
        locationManager= (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The criteria ask for coarse accuracy, allow cost and high power, and need no altitude,
        // bearing or speed; passing true to getBestProvider skips disabled providers.
        Criteria criteria=new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setSpeedRequired(false);

        currentProvider=locationManager.getBestProvider(criteria,true);
        Log.d("Location","currentProvider: "+currentProvider);
        if(currentProvider==null){
            // No provider is enabled, so no fix can come: the listener's one call has none.
            mOnLocationGetListener.onGetLocation(null);
            return;
        }
        currentLocation=locationManager.getLastKnownLocation(currentProvider);
        // This path registers for updates only when no cached fix exists, so the polling thread
        // may still see a new one.
        if(currentLocation==null){
            locationManager.requestLocationUpdates(currentProvider, 0, 0, locationListener);
        }
        new LocationThread().start();
    }

    /**
     * 删除位置监听器
     */
    public void removeLocation(){
        locationManager.removeUpdates(locationListener);
        locationManager.removeGpsStatusListener(gpsListener);
    }
    /**
     * 通过GPS获取位置
     * @param context
     */
    public void initLocationByGPS(Context context){
        locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Unlike the network path, GPS updates and the status listener are registered even when a
        // cached fix already exists.
        currentProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER).getName();
        currentLocation = locationManager.getLastKnownLocation(currentProvider);

        locationManager.requestLocationUpdates(currentProvider, 0, 0, locationListener);
        locationManager.addGpsStatusListener(gpsListener);
        new LocationThread().start();
    }
    private GpsStatus.Listener gpsListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            // getGpsStatus(null) returns a new status object on each event.
            gpsstatus = locationManager.getGpsStatus(null);
            switch (event) {
                case GpsStatus.GPS_EVENT_STOPPED:
                    Log.d("Location", "GPS_EVENT_STOPPED");

                    break;
                //卫星状态改变
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    Iterable<GpsSatellite> allSatellites = gpsstatus.getSatellites();
                    int count=0;
                    for (Iterator<GpsSatellite> it = allSatellites.iterator(); it.hasNext(); count++) {
                        it.next();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private  LocationListener locationListener= new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each update is forwarded to onChangeLocation, apart from the single onGetLocation
            // result that LocationThread delivers.
            Log.d("Location", "onLocationChanged");
            Log.d("Location", "onLocationChanged Latitude" + location.getLatitude());
            Log.d("Location", "onLocationChanged location" + location.getLongitude());
            mOnLocationGetListener.onChangeLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d("Location", "onProviderDisabled");

        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("Location", "onProviderEnabled");

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("Location", "onStatusChanged");
        }
    };
    /**
     * Polls the provider's last known fix off the calling thread, so the listener's onGetLocation
     * runs on this background thread.
     */
    private class LocationThread extends Thread{
        @Override
        public void run() {
            int times = 0;
            while (true) {
                currentLocation=locationManager.getLastKnownLocation(currentProvider);
                if(currentLocation!=null){
                    Log.d("Location", "Latitude: " + currentLocation.getLatitude());
                    Log.d("Location", "location: " + currentLocation.getLongitude());
                    mOnLocationGetListener.onGetLocation(currentLocation);
                    break;
                }
                times++;
                // At most two checks, 5000 ms apart: after the first miss times is 1 and the
                // thread sleeps; after a second miss times is 2, so onGetLocation gets null about
                // five seconds after start.
                if(times==2){
                    mOnLocationGetListener.onGetLocation(currentLocation);
                    break;
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // An interrupt cuts the wait short and the loop goes on to the next check.
                    Log.e("Location", e.getMessage());
                }
            }
        }
    }
}
