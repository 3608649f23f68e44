// Stand-in for the ad network: no ad to show; it keeps each request and reports it closed at once.
package adnetwork;

import java.util.ArrayList;
import java.util.List;

public class AdNetwork {
    public static final List<String> requests = new ArrayList<>();

    public static void show(String kind, String id, Runnable onClosed) {
        requests.add(kind + ":" + id);
        onClosed.run();
    }
}
