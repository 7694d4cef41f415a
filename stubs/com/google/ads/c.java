/* Stand-in for the old AdMob SDK's ad request (com.google.ads.c, obfuscated); it carries nothing. */
package com.google.ads;

public class c {
}
