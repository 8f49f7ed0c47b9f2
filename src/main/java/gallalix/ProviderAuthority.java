/*
 * Returns the authority that this package's manifest declares for FsdkContentProvider, asking
 * PackageManager only until a non-empty value has been cached in a static field.
 */
package gallalix;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.ducaller.fsdk.provider.FsdkContentProvider;

public final class ProviderAuthority {
    /**
     * Null or empty means the lookup has not yet succeeded, so the next call asks PackageManager
     * again.
     */
    private static String cachedAuthority = null;
    public static String getAuthority(Context context) {
        if (TextUtils.isEmpty(cachedAuthority)) {
            ComponentName providerComponent = new ComponentName(context, FsdkContentProvider.class.getName());
            try {
                PackageManager packageManager = context.getPackageManager();
                // This throws NameNotFoundException when the provider is not declared. The method
                // then returns the still-empty cached value, which the contracts treat as no
                // authority.
                ProviderInfo providerInfo = packageManager.getProviderInfo(providerComponent, 0);
                if (providerInfo != null) {
                    cachedAuthority = providerInfo.authority;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedAuthority;
    }
}
