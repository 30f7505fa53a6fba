// Stand-in for the host's query of content providers by process (the Android host answers none): the providers that the installed packages declare for that process.
package nativehost;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects providers from the installed packages whose process, which defaults to the package
 * name, matches; a null process name matches every provider.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowProviderQuery extends ShadowApplicationPackageManager {

    @Implementation
    protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        List<ProviderInfo> providers = new ArrayList<>();
        for (PackageInfo info : getInstalledPackages(flags | PackageManager.GET_PROVIDERS)) {
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                String process = provider.processName != null ? provider.processName : info.packageName;
                if (processName == null || processName.equals(process)) {
                    providers.add(provider);
                }
            }
        }
        return providers;
    }
}
