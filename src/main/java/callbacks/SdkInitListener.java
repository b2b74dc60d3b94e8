package callbacks;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Told by AppLovin when its SDK is ready. The ads load on their own, so nothing waits for it.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Context context;
    public final int type;

    public SdkInitListener(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
    }
}
