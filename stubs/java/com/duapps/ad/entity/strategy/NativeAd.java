/*
 * Stand-in for the Du ad SDK's ad data (the SDK is not available here). The SDK never hands one
 * out here; one made from its fields acts as the SDK's would: a click on the view registered for
 * interaction reaches the callback.
 */
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;

public class NativeAd {
    private final String pkgName;
    private final String title;
    private final String iconUrl;
    private final int channelType;
    private final int sourceType;
    private DuAdDataCallBack callBack;

    public NativeAd(String pkgName, String title, String iconUrl, int channelType, int sourceType) {
        this.pkgName = pkgName;
        this.title = title;
        this.iconUrl = iconUrl;
        this.channelType = channelType;
        this.sourceType = sourceType;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdIconUrl() {
        return iconUrl;
    }

    public int getAdChannelType() {
        return channelType;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** The network's own ad object; none here. */
    public Object getRealData() {
        return null;
    }

    public void setMobulaAdListener(DuAdDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onAdClick();
                }
            }
        });
    }
}
