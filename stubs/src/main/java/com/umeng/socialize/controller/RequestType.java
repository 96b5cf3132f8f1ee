// Stand-in for the Umeng share SDK's RequestType: the kind of social service asked for.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
