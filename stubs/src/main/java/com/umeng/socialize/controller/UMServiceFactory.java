// Stand-in for the Umeng share SDK's UMServiceFactory: one share service per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(final String pDescriptor,
            final RequestType pRequestType) {
        UMSocialService service = SERVICES.get(pDescriptor);
        if (service == null) {
            service = new UMSocialService();
            SERVICES.put(pDescriptor, service);
        }
        return service;
    }
}
