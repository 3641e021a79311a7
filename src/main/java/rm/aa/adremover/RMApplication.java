package rm.aa.adremover;

import OooOO0.OooO00o_2;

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

        OooO00o_2 config = OooO00o_2.OooO00o();

        // Read an encoded JSON array from the assets and add its entries to the shared list
        try {
            InputStream inputStream = getAssets().open(OooO00o.OooO00o_2.OooO0OO("", ""));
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
                JSONArray jSONArray = new JSONArray(OooO00o.OooO00o_2.OooO0OO(buffer.toString(), OooO00o.OooO00o_2.OooO0OO("", "")));
                for (int i = 0; i < jSONArray.length(); i++) {
                    config.OooO00o.add(jSONArray.getString(i));
                }
            }
        } catch (Exception e) {
            Log.w(OooO00o.OooO00o_2.OooO0OO("", ""), OooO00o.OooO00o_2.OooO0OO("", "") + e);
            e.printStackTrace();
        }

        registerActivityLifecycleCallbacks(new OooO.OooO00o_2());
    }
}
