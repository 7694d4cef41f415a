/* Stand-in for the old AdMob SDK's ad size (com.google.ads.f, obfuscated): a is the 320x50 dip banner. */
package com.google.ads;

public final class f {
    public static final f a = new f(320, 50);

    private final int width;
    private final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dip. */
    public int a() {
        return width;
    }

    /** Height in dip. */
    public int b() {
        return height;
    }
}
