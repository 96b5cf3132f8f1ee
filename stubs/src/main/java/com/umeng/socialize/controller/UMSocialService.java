// Stand-in for the Umeng share SDK's UMSocialService: a share service with its configuration.
package com.umeng.socialize.controller;

public class UMSocialService {
    private final SocializeConfig mConfig = new SocializeConfig();

    public SocializeConfig getConfig() {
        return this.mConfig;
    }
}
