package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataAppConfig extends AsyncTask<Void, Void, Void> {
    public static ArrayList<AppMoreInfo> appMoreInfoArray;
    public static AppUpdateInfo appUpdate;
    public static String mUrl;
    public static Activity mActivity;

    public GetDataAppConfig(Activity activity, String url) {

        mUrl = url;
        mActivity = activity;
    }


    @Override
    protected Void doInBackground(Void... params) {
        appMoreInfoArray = new ArrayList<>();
        HttpHandler sh = new HttpHandler();
        String jsonStr = sh.makeServiceCall(mUrl);
        Log.e("TAG::", "Response from url: " + jsonStr);
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONObject appJsonUpdate = jsonObj.getJSONObject("AppUpdate");
                appUpdate = new AppUpdateInfo();
                appUpdate.setPkg_name(appJsonUpdate.getString("pkg_name"));
                appUpdate.setCompulsory(appJsonUpdate.getInt("compulsory"));
                appUpdate.setVersion(appJsonUpdate.getString("version"));
                appUpdate.setAbout1(appJsonUpdate.getString("about1"));
                appUpdate.setAbout2(appJsonUpdate.getString("about2"));
                appUpdate.setAbout3(appJsonUpdate.getString("about3"));
                appUpdate.setUpdate(appJsonUpdate.getInt("update"));


                JSONArray jsonArray = jsonObj.getJSONArray("AppMoreInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    AppMoreInfo appInfo = new AppMoreInfo();
                    appInfo.setApp_name(jsonArray.getJSONObject(i).getString("app_name"));
                    appInfo.setPkg_name(jsonArray.getJSONObject(i).getString("pkg_name"));
                    appInfo.setDev_name(jsonArray.getJSONObject(i).getString("dev_name"));
                    appInfo.setShort_des(jsonArray.getJSONObject(i).getString("short_des"));

                    appInfo.setUrl_icon(jsonArray.getJSONObject(i).getString("url_icon"));
                    appInfo.setUrl_icon_more(jsonArray.getJSONObject(i).getString("url_icon_more"));
                    appInfo.setUrl_cover(jsonArray.getJSONObject(i).getString("url_cover"));
                    appInfo.setDownload(jsonArray.getJSONObject(i).getString("download"));
                    appInfo.setRating(jsonArray.getJSONObject(i).getString("rating"));
                    appInfo.setVolume_rate(jsonArray.getJSONObject(i).getString("volume_rate"));
                    appInfo.setSize(jsonArray.getJSONObject(i).getString("size"));
                    appInfo.setCategory(jsonArray.getJSONObject(i).getString("category"));

                    appInfo.setWhat_new1(jsonArray.getJSONObject(i).getString("what_new1"));
                    appInfo.setWhat_new2(jsonArray.getJSONObject(i).getString("what_new2"));

                    appInfo.setUrl_ss1(jsonArray.getJSONObject(i).getString("url_ss1"));
                    appInfo.setUrl_ss2(jsonArray.getJSONObject(i).getString("url_ss2"));
                    appInfo.setUrl_ss3(jsonArray.getJSONObject(i).getString("url_ss3"));
                    appInfo.setUrl_ss4(jsonArray.getJSONObject(i).getString("url_ss4"));
                    appMoreInfoArray.add(appInfo);
                }
            } catch (final JSONException e) {
                Log.e("TAG::", "Json parsing error: " + e.getMessage());

            }
        } else {
            Log.e("TAG::", "Couldn't get json from server.");

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        MainClass.redirectUser(mActivity);
        if (appUpdate != null) {
            if (appUpdate.getUpdate() == 1) {
                new UpdateApp(mActivity, appUpdate).show();
            }
        }
    }

}
