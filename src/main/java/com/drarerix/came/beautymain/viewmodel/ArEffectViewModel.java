/*
 * Holds the AR effect state for the camera screen (current location, weather and the chosen AR
 * material's parameters) and exposes it through LiveData holders that are each created on first
 * access. refreshLocationAndWeather is the entry point: while locationState is idle it either
 * starts a LocationFetcher with this object as the callback, or, once a valid coordinate is known,
 * reposts the cached weather or starts an ArWeatherTask through requestWeather. The two location
 * callbacks store the new ArLocation, post it and return the state to idle. applyMaterial turns an
 * ArMaterial into one MakeupSelection built from ArParamHelper and posts it to paramLiveData.
 */
package com.drarerix.came.beautymain.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import app.common.location.LocationFetcher;
import com.elrovio.camera.ardata.ArWeatherTask;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.param.MakeupParam;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArLocation;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArWeather;
import com.drarerix.came.beautymain.data.MakeupSelection;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.MakeupParamConverter;
import com.drarerix.came.util.SegmentModelLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ArEffectViewModel extends AndroidViewModel implements LocationFetcher.LocationCallback {
    private static final String TAG = "ArEffectViewModel";
    private MutableLiveData<ArLocation> locationLiveData;
    private MutableLiveData<MakeupSelection> paramLiveData;
    private MutableLiveData<String> messageLiveData;
    private MutableLiveData<ArWeather> weatherLiveData;
    private MutableLiveData<Boolean> petLiveData;
    private MutableLiveData<Boolean> dyeHairLiveData;
    private MutableLiveData<Boolean> enableLiveData;
    private MutableLiveData<Boolean> physicalLiveData;
    /**
     * Created once by applyMaterial and then changed in place, so every post to paramLiveData
     * hands observers the same instance with new field values.
     */
    private MakeupSelection paramResult;

    /**
     * Set only through setArWeather here; refreshLocationAndWeather reposts it instead of fetching
     * again unless it is null or override is true.
     */
    ArWeather weather;
    private ArLocation location;
    /**
     * Caches applied materials under a prefixed key and loads their makeup, background and config
     * data for applyMaterial.
     */
    private ArParamHelper locationHelper = new ArParamHelper();

    /**
     * Created on the first locate attempt and reused by later ones.
     */
    private LocationFetcher locator;

    /**
     * Holds one of the STATE_ constants below; refreshLocationAndWeather does nothing while it is
     * not STATE_IDLE, so only one location or weather request runs at a time.
     */
    int locationState;


    public ArLocation getLocation() {
        return location;
    }

    private static final int STATE_IDLE = 0;//位置和天气未获取
    private static final int STATE_LOCATING = 1;//位置获取中
    private static final int STATE_FETCHING_WEATHER = 2;//天气获取中


    /**
     * Copied into every MakeupSelection that applyMaterial posts; it stays null until
     * setSessionKey is called.
     */
    private String sessionKey;

    @IntDef({STATE_IDLE, STATE_LOCATING, STATE_FETCHING_WEATHER})
    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceMarker{

    }

    public ArParamHelper getLocationHelper() {
        return locationHelper;
    }

    public ArWeather getWeather() {
        return weather;
    }


    /**
     * Like the other LiveData getters, it creates the holder lazily, so observers and posters that
     * both go through the getter share one instance.
     */
    public MutableLiveData<Boolean> getPetLiveData() {
        if (petLiveData == null) {
            petLiveData = new MutableLiveData<>();
        }
        return petLiveData;
    }

    public MutableLiveData<MakeupSelection> getParamLiveData() {
        if (paramLiveData == null) {
            paramLiveData = new MutableLiveData<>();
        }
        return paramLiveData;
    }

    public MutableLiveData<Boolean> getEnableLiveData() {
        if (enableLiveData == null) {
            enableLiveData = new MutableLiveData<>();
        }
        return enableLiveData;
    }

    public MutableLiveData<Boolean> getDyeHairLiveData() {
        if (dyeHairLiveData == null) {
            dyeHairLiveData = new MutableLiveData<>();
        }
        return dyeHairLiveData;
    }

    public MutableLiveData<Boolean> getPhysicalLiveData() {
        if (physicalLiveData == null) {
            physicalLiveData = new MutableLiveData<>();
        }
        return physicalLiveData;
    }

    public ArEffectViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Falls back to the default country string with an empty city and no coordinates, then returns
     * to idle so a later refresh can try again.
     */
    @Override
    public void onLocationFailed(int reason) {
        Debug.h(TAG, "定位失败：" + reason);

        setLocation(getApplication().getString(R.string.ar_loc_default_country), "");
        // postValue can be called from any thread and delivers the value on the main thread.
        getLocationLiveData().postValue(location);
        locationState = STATE_IDLE;

    }

    public MutableLiveData<ArLocation> getLocationLiveData() {
        if (locationLiveData == null) {
            locationLiveData = new MutableLiveData<>();
        }
        return locationLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();
        }
        return messageLiveData;
    }

    public MutableLiveData<ArWeather> getWeatherLiveData() {
        if (weatherLiveData == null) {
            weatherLiveData = new MutableLiveData<>();
        }
        return weatherLiveData;
    }

    /**
     * Moves the state to fetching, which blocks refreshLocationAndWeather; the task uses the
     * location as it is at call time, and its result goes to a WeatherCallback that holds this
     * view model.
     */
    public void requestWeather() {

        Debug.b(TAG, "获取天气信息中...");

        locationState = STATE_FETCHING_WEATHER;

        new ArWeatherTask(getApplication(), location, new WeatherCallback(this)).execute();
    }

    /**
     * A null material posts null so observers clear their parameters. Otherwise it raises the pet,
     * dye-hair and physical flags (only ever to true here, and through setValue, so this must run
     * on the main thread), caches the material, and loads the main, background and face
     * parameters. It then fills paramResult and posts it, and finally tracks the applied material
     * together with source.
     */
    public void applyMaterial(ArMaterial arBean, String source) {
        if (arBean == null) {
            //空素材，通知清空参数
            getParamLiveData().postValue(null);
            return;
        }

        if (arBean.getIsPet() == 1) {

            getPetLiveData().setValue(true);
        }
        if (arBean.getIsDyeHair() == 1) {
            getDyeHairLiveData().setValue(true);
        }

        if (arBean.getDbgEnable() == 1 || arBean.isPhysical()) {
            getPhysicalLiveData().setValue(true);
        }

        //3D素材需加载模型
        if (arBean.getIs3D() == 1) {
            SegmentModelLoader.initModel(getApplication());
        }

        // The cache key is the prefix followed by the id, so a prefix P and id 12 give the key
        // P12.
        locationHelper.putMaterial(ArMaterialUtils.getKeyPrefix(getApplication()) + arBean.getId(),arBean);

        MakeupParam makeupParam = locationHelper.loadMakeupParam(getApplication(), arBean);

        // A missing main parameter marks the material as not downloaded and saves it, but the
        // selection is still posted with a null main parameter.
        if (makeupParam == null) {
            //素材文件缺失，标记为未下载
            arBean.setIsDownload(0);
            CameraArMaterialManager.getInstance(getApplication()).updateMaterial(arBean);
        }

        MakeupParam bgParam = null;

        boolean enableText = arBean.getEnableText() == 1;
        // Background parameters are loaded only when dbgEnable is 1 and the material is not a
        // dye-hair one; dbgEnable 1 with isDyeHair 1 raises the physical flag above but leaves
        // bgParam null.
        if ((arBean.getDbgEnable() == 1 && arBean.getIsDyeHair() != 1)) {
            bgParam = locationHelper.loadBgParam(arBean);
            if (bgParam == null) {
                //背景素材文件缺失，标记为未下载
                arBean.setIsBgDownload(0);
                CameraArMaterialManager.getInstance(getApplication()).updateMaterial(arBean);
            }
        }

        //ar是否支持美型

        MakeupParam faceParam = null;

        // A beauty level of 0 or more adds the shared face parameters; a negative level such as -1
        // leaves the extra parameter null.
        boolean beauty = arBean.getBeautyLevel() >= 0;

        if (beauty) {
            faceParam = MakeupParamConverter.getMakeupParam();
        }

        if (paramResult == null) {
            paramResult = new MakeupSelection();
        }
        paramResult.setKey(sessionKey);
        paramResult.setConfig(locationHelper.getEffectConfig());
        paramResult.setMainParam(makeupParam);
        paramResult.setSubParam(bgParam);
        paramResult.setExtraParam(faceParam);
        paramResult.setEnableText(enableText);
        paramResult.setNumberConfig(locationHelper.getNumberConfig(arBean.getNumber()));
        paramResult.setMaterial(arBean);

        getParamLiveData().postValue(paramResult);
        ArAnalyAgent.trackMaterialApplied(arBean, source);
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }


    /**
     * 请求权限
     *
     * @param activity          activity
     * @param permissionsToRequest 权限列表
     * @param requestCode       请求码
     */
    public void requestPermissions(Activity activity, List<String> permissionsToRequest, int requestCode) {
        // Returns without asking when any argument is null or the list is empty.
        if (permissionsToRequest == null || permissionsToRequest.isEmpty() || activity == null) return;
        String[] permissions = permissionsToRequest.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void setLocation(String country, String city) {
        updateLocation(country, city, false);
    }

    /**
     * With locationStatus true and an existing location, the object is changed in place so its
     * longitude and latitude survive; otherwise a new ArLocation with only country and city
     * replaces it. setLocation always takes the replacing path.
     */
    public void updateLocation(String country, String city, boolean locationStatus) {

        //更新已有位置时保留经纬度
        if (!locationStatus || location == null) {
            location = new ArLocation(country, city);
        } else {
            location.setCountry(country);
            location.setCity(city);
        }


    }

    public void setArLocation(ArLocation location) {
        this.location = location;
    }

    public void setArWeather(ArWeather weather) {
        this.weather = weather;
    }

    /**
     * 定位并刷新天气
     */
    public void refreshLocationAndWeather(boolean refresh, boolean override) {

        if (locationState != STATE_IDLE) {
            Debug.b(TAG, "正在获取位置/天气信息中：" + locationState);
            return;
        }

        if (location == null||!location.isValidCoordinate()) {

            if (locator == null) {
                locator = new LocationFetcher();
            }

            Debug.b(TAG, "定位中...");

            if (refresh) {
                // messageLiveData is read through getMessageLiveData here, so the holder
                // exists before the message is posted.
                getMessageLiveData().postValue(getApplication().getString(R.string.wait));
            }

            locationState = STATE_LOCATING;

            //开始定位
            locator.locate(this);
        } else if (refresh) {
            if (weather == null || override) {
                //设置加载文本
                getMessageLiveData().postValue(getApplication().getString(R.string.wait));

                //加载天气信息
                requestWeather();
            } else {

                //有天气使用已存在天气
                getWeatherLiveData().postValue(weather);
            }
        }
    }


    /**
     * Replaces the location with one that carries coordinates, so later refresh calls skip
     * locating; it does not request weather itself, so that is left to whoever observes
     * locationLiveData.
     */
    @Override
    public void onLocationSuccess(LocationBean locationBean, String country, String city) {
        Debug.h(TAG, "定位成功：" + country + "," + city + "," + locationBean.getLongitude() + "," + locationBean.getLatitude());

        //缓存位置信息
        setArLocation(new ArLocation(country, city, locationBean.getLongitude(), locationBean.getLatitude()));

        getLocationLiveData().postValue(location);

        locationState = STATE_IDLE;
    }
}
