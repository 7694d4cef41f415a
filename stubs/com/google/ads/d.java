/* Stand-in for the old AdMob SDK's error code (com.google.ads.d, obfuscated); only its text is used. */
package com.google.ads;

public class d {
}
