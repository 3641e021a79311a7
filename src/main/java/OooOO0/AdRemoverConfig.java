package OooOO0;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad remover's shared state: the class names of the activities it closes.
 */
public class AdRemoverConfig {
    private static final AdRemoverConfig instance = new AdRemoverConfig();
    public final List<String> blockedActivities = new ArrayList<>();

    public static AdRemoverConfig getInstance() {
        return instance;
    }
}
