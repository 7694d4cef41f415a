/* Stand-in for an interface of the old AdMob SDK (com.google.ads, obfuscated) that the AdView g implements; no members are called. */
package com.google.ads;

public interface a_2 {
}
