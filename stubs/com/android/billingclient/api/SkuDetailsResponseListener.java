// Stand-in for the Play Billing SkuDetailsResponseListener (not served here).
package p.b.a.a;

import com.android.billingclient.api.SkuDetails;
import java.util.List;

public interface i {
    void a(g result, List<SkuDetails> list);
}
