/*
 * Builds a list of security programs from an XML resource whose root element is SecurityPrograms.
 * findSecurityPrograms walks the document and hands each SecurityProgram start tag to
 * parseSecurityProgram. That method reads the tag's attributes through a styleable and keeps the
 * entry only when the device brand and manufacturer match; an entry that names a package is also
 * kept only when that package is installed. Each kept entry carries an Intent that either launches
 * the package or opens an application details settings screen.
 */
package com.renvozo.library.account.camera.library.security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.renvozo.library.account.R;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class SecurityProgramFinder {
    private static final String TAG = "SecurityProgramsFinder";
    private static final String PROGRAMS_TAG = "SecurityPrograms";
    private static final String PROGRAM_TAG = "SecurityProgram";

    /**
     * Holds the application context, so the finder does not keep an Activity alive.
     */
    private Context context;

    public SecurityProgramFinder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    public List<MTCamera.SecurityProgram> findSecurityPrograms(@XmlRes int resId) {
        try {
            XmlResourceParser parser = context.getResources().getXml(resId);
            // The AttributeSet is a live view of the parser, so parseSecurityProgram reads the
            // attributes of whatever tag the parser is currently on.
            AttributeSet set = Xml.asAttributeSet(parser);
            int type;
            // Skips the prolog up to the first start tag; if the document has none, getName below
            // returns null and the method returns null.
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
            }
            String tagName = parser.getName();
            if (!PROGRAMS_TAG.equals(tagName)) {
                return null;
            }
            List<MTCamera.SecurityProgram> securityPrograms = new ArrayList<>();
            // Every SecurityProgram start tag counts, at any depth, and all other tags are
            // skipped.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && parser.getName().equals(PROGRAM_TAG)) {
                    MTCamera.SecurityProgram program = parseSecurityProgram(set);
                    if (program != null) {
                        securityPrograms.add(program);
                    }
                }
            }
            return securityPrograms;
        } catch (Exception e) {
            e.printStackTrace();
            AccountSdkLog.logError("Failed to find doubtful security guards: " + e.getMessage());
        }
        return null;
    }

    @Nullable
    private MTCamera.SecurityProgram parseSecurityProgram(@NonNull AttributeSet attrs) {
        MTCamera.SecurityProgram program = null;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AccountSdkMTCameraSecurityProgram);
        String name = array.getString(R.styleable.AccountSdkMTCameraSecurityProgram_name);
        String packageName = array.getString(R.styleable.AccountSdkMTCameraSecurityProgram_packageName);
        String brand = array.getString(R.styleable.AccountSdkMTCameraSecurityProgram_brand);
        String manuf = array.getString(R.styleable.AccountSdkMTCameraSecurityProgram_manufacturer);
        String settingName = array.getString(R.styleable.AccountSdkMTCameraSecurityProgram_type);
        String settingValue = array.getString(R.styleable.AccountSdkMTCameraSecurityProgram_value);
        // Empty brand matches every device; the brand is compared against Build.BRAND, ignoring
        // case.
        boolean bOk = TextUtils.isEmpty(brand) || Build.BRAND.equalsIgnoreCase(brand);
        // An empty manufacturer skips this check; otherwise brand and manufacturer must both
        // match, so an empty brand with manufacturer "abc" matches any device whose
        // Build.MANUFACTURER is "ABC".
        if (!TextUtils.isEmpty(manuf))
            bOk = bOk && Build.MANUFACTURER.equalsIgnoreCase(manuf);
        if (TextUtils.isEmpty(packageName)) {  //包名为空
            // With no package named, the entry needs only the device match; it gets version 0, a
            // null version name and an intent to this app's own details screen.
            if (bOk) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                program = new MTCamera.SecurityProgram(name, intent, 0, null, packageName, brand, manuf, settingName, settingValue);
            }
        } else {
            PackageManager pm = context.getPackageManager();
            // Flags 0 returns the basic PackageInfo fields, and the loop stops at the first
            // package whose name matches.
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            for (PackageInfo info : packageInfos) {
                // bOk is checked together with the package name, so a device mismatch yields null
                // even when the package is installed.
                if (packageName.equals(info.packageName) && bOk) {
                    // A missing name falls back to the installed app's label.
                    if (TextUtils.isEmpty(name))
                        name = info.applicationInfo.loadLabel(pm).toString();
                    int version = info.versionCode;
                    String sName = info.versionName;
                    Intent intent = pm.getLaunchIntentForPackage(info.packageName);
                    if (intent == null) {   //套件没有入口
                        // The fallback intent uses context.getPackageName(), which is the calling
                        // app, not the matched package.
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                    }
                    program = new MTCamera.SecurityProgram(name, intent, version, sName, packageName, brand, manuf, settingName, settingValue);
                    break;
                }
            }
        }
        // Recycled after every attribute has been copied out, because the TypedArray is not used
        // after this point.
        array.recycle();
        // Null when the device does not match or the named package is not installed;
        // findSecurityPrograms then skips the entry.
        return program;
    }
}
