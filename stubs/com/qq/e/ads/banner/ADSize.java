// Stand-in for the Guangdiantong SDK's banner size (no registry serves the SDK).
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
