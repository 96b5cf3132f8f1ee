// Stand-in for the GDT (Tencent) banner ad SDK's AdSize: the banner size constant.
package com.qq.e.ads;

public enum AdSize {
    BANNER
}
