package cn.privavik.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Base of screens that need the user's position: on create it asks AMap's location client for
 * one fix (asking for the location permission first when it is missing) and keeps it in latitude
 * and longitude, which stay 0 until a fix arrives.
 */
public class BaseAMapLocationActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Only results carrying this code start location.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 0x4c01;

    protected double latitude;
    /**
     * A failed fix keeps the last good values.
     */
    protected double longitude;

    private AMapLocationClient mLocationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context keeps the client from holding the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One answer, then the client stops on its own.
        option.setOnceLocation(true);
        // The one answer waits for GPS (up to the SDK's GPS-first timeout) before the network
        // position is asked, so a network position that fails does not end the request first.
        option.setGpsFirst(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        // Only the coarse permission is checked, while both are asked for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.startLocation();
        } else {
            // Location starts from onRequestPermissionsResult once the user allows it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the coarse permission, decides. A result arriving after onDestroy
        // finds the client null and is ignored.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // Error code 0 means the fix is valid.
        if (aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
        } else {
            //定位失败时，ErrCode为错误码，errInfo为错误信息。
            Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode()
                    + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            // The client is stopped, then released, then nulled, so a late permission result
            // cannot start it.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
