/*
 * Singleton requester for home banners: readData parses the data as a JSON array and wraps each
 * row's url in a BannerItem. getInstance keeps the first caller's context.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Home banners ("Banner"): the reply rows {url} become AppDataStore.banners, reported as "1000"
 * (CustomMain then only redraws the header; "000" is the operators reply that restarts it).
 */
public class OverviewRequester extends DataRequester {
    public static OverviewRequester instance = null;

    public OverviewRequester(Context context) {
        super(context, "1000", "ELSE", SLOW_CONNECTION);
    }

    public static OverviewRequester getInstance(Context context) {
        if (instance == null) {
            instance = new OverviewRequester(context);
        }
        return instance;
    }

    @Override
    public void readData(String data) throws Exception {
        // The data must be an array; a single object throws here.
        JSONArray rows = new JSONArray(data);
        List<BannerItem> banners = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // getString throws on a row without url, and the list is built in full before
            // AppDataStore.banners is replaced, so a bad row keeps the old banners.
            banners.add(new BannerItem(rows.getJSONObject(i).getString("url")));
        }
        AppDataStore.banners = banners;
    }
}
