// Stand-in for the Umeng share SDK's SocializeConfig: the service's configuration, holding the
// Sina single sign-on handler.
package com.umeng.socialize.controller;

public class SocializeConfig {
    private final UMSsoHandler mSinaSsoHandler = new UMSsoHandler();

    public UMSsoHandler getSinaSsoHandler() {
        return this.mSinaSsoHandler;
    }
}
