// Stand-in for the AdMob AdRequest and its Builder (not served here): carries nothing.
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
