// Stand-in for the AdMob AdListener (not served here): every callback is an empty hook.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {}

    public void a(int code) {}

    public void b() {}

    public void c() {}

    public void d() {}
}
