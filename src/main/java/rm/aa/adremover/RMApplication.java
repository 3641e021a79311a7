package rm.aa.adremover;

import OooOO0.AdRemoverConfig;

import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.live.football.tv.MyApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class RMApplication extends MyApp {

    @Override
    public final void onCreate() {
        super.onCreate();

        AdRemoverConfig config = AdRemoverConfig.getInstance();

        // Read an encoded JSON array from the assets and add its entries to the shared list
        try {
            InputStream inputStream = getAssets().open(OooO00o.StringHider.reveal("", ""));
            StringBuffer buffer = new StringBuffer();
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) break;
                    buffer.append(readLine);
                }
                inputStream.close();
            }

            if (!TextUtils.isEmpty(buffer.toString())) {
                JSONArray jSONArray = new JSONArray(OooO00o.StringHider.reveal(buffer.toString(), OooO00o.StringHider.reveal("", "")));
                for (int i = 0; i < jSONArray.length(); i++) {
                    config.blockedActivities.add(jSONArray.getString(i));
                }
            }
        } catch (Exception e) {
            Log.w(OooO00o.StringHider.reveal("", ""), OooO00o.StringHider.reveal("", "") + e);
            e.printStackTrace();
        }

        registerActivityLifecycleCallbacks(new OooO.BlockedActivityCloser());
    }
}
