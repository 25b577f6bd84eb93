// Stand-in for the Qiniu Android SDK: an upload zone; the stand-in stores every file with the backend stand-in.
package com.qiniu.android.common;

public class FixedZone {
    public static final FixedZone zone0 = new FixedZone("z0");
    public static final FixedZone zone1 = new FixedZone("z1");
    public static final FixedZone zone2 = new FixedZone("z2");

    private final String name;

    public FixedZone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
