// Stand-in for the Audience Network ad marker interface (not served here).
package com.facebook.ads;

public interface Ad {}
