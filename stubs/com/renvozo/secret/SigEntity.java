// Stand-in for the native request signer: it has no signing key, so the signature is empty.
package com.renvozo.secret;

import android.app.Application;

public class SigEntity {

    public String sig = "";
    public String sigTime;
    public String sigVersion = "";

    public static SigEntity generatorSig(String path, String[] params, String appId) {
        SigEntity entity = new SigEntity();
        entity.sigTime = String.valueOf(System.currentTimeMillis());
        return entity;
    }

    public static SigEntity generatorSig(String path, String[] params, String appId, Application application) {
        return generatorSig(path, params, appId);
    }
}
