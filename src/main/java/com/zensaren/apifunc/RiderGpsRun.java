/*
 * Tracks the device's location and reports each new fix to the server. StartLocation asks the
 * system for the best enabled provider. If there is none, it requests location permission and
 * returns. Otherwise it registers mListener for network and GPS updates. Each fix is stored here
 * and in the shared HappyString instance, then posted by UpdateGpsInfo. The reply comes back
 * through gpsinfohandler to UpdateResult, which stops the updates when the server answers with a
 * second column of "0".
 */
package com.zensaren.apifunc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.zensaren.client.android.HappyMainActivity;

public class RiderGpsRun {
    HappyMainActivity mParent = null;
    HappyString hString = HappyString.hString;

    public double Lat = 0;
    public double Lot = 0;

    LocationManager locationmanager;
    String mProvider;



    public RiderGpsRun(HappyMainActivity Parent) {
        mParent = Parent;
    }

    /**
     * Receives the request reply with its text in msg.obj; only what == 1, the code UpdateGpsInfo
     * passes to HttpProcess, is acted on, and any other code is ignored.
     */
    Handler gpsinfohandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1: {
                    UpdateResult((String) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Posts the device id with the latest coordinates; before the first fix, Lat and Lot are still
     * 0, so "0.0" is sent for both.
     */
    void UpdateGpsInfo() {
        String URL = "https://" + hString.getHostaddress() + "/moduhamge10/wupdateridergps.php";
        HttpProcess http = new HttpProcess(URL, gpsinfohandler, 1, -1, 10);
        http.AddArgment("deviceid", mParent.dbManager.getDeviceId());
        http.AddArgment("lat", "" + Lat);
        http.AddArgment("lng", "" + Lot);
        http.start();
    }


    /**
     * Asks for both fine and coarse location only when fine is not yet granted; 13 is the request
     * code the activity's permission result callback receives.
     */
    public void CheckPermissionGps() {
        if (ActivityCompat.checkSelfPermission(mParent,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mParent,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    13);
        }
    }

    public void StopLocation() {
        LocationManager locationManager = (LocationManager) mParent.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(mListener);

    }

    /**
     * A default Criteria sets no requirements, so with enabledOnly true a null provider means no
     * provider is enabled; in that case permission is requested and nothing is registered.
     */
    public void StartLocation() {
        Criteria criteria = new Criteria();
        locationmanager = (LocationManager) mParent.getSystemService(Context.LOCATION_SERVICE);
        mProvider = locationmanager.getBestProvider(criteria, true);
        if (mProvider == null) {
            CheckPermissionGps();
            return;

        }
        // Both providers feed the same listener with a 1000 ms minimum interval and a 1 metre
        // minimum distance, so each qualifying fix from either one triggers a separate upload.
        if (locationmanager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationmanager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 1, mListener);
        if (locationmanager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            locationmanager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1000, 1, mListener);
        Log.e("TAG", "StartLocation");


    }

    /**
     * Each fix overwrites the fields and the shared HappyString coordinates before the upload, so
     * other code that reads RiderLat/RiderLng sees the newest value.
     */
    LocationListener mListener = new LocationListener() {
        public void onLocationChanged(Location location) {

            Log.e("TAG", "onLocationChange");
            Lat = location.getLatitude(); //위도
            Lot = location.getLongitude(); //경도
            hString.RiderLat = Lat;
            hString.RiderLng = Lot;
            UpdateGpsInfo();
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("TAG", "onstatuschanged");
        }

        //provider가 on되었을때
        public void onProviderEnabled(String provider) {
            Log.e("TAG", "onProviderEnabled");
        }

        //provider가 off 되었을때
        public void onProviderDisabled(String provider) {
            Log.e("TAG", "onProviderDisabled");

        }

    };


    /**
     * The reply is split on "</>": "1</>0" means success with the second column 0, so updates
     * stop; "1</>1" keeps them running; a first column other than "1" is ignored.
     */
    void UpdateResult(String Result) {
        String Columns[] = Result.split("</>");
        if (!Columns[0].contentEquals("1")) return;
        if (Columns[1].contentEquals("0")) {
            StopLocation();
        }

    }
}
