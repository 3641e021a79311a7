// Stand-in for the Play Billing BillingResult (not served here): just the response code, 0 = OK.
package p.b.a.a;

public class g {
    public final int a;

    public g(int a) {
        this.a = a;
    }
}
