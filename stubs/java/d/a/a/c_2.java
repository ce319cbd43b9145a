// Stand-in for the obfuscated event bus d.a.a.*: hands on to EventBus.
package d.a.a;

import org.greenrobot.eventbus.EventBus;

public class c_2 {
    private static final c_2 DEFAULT = new c_2();

    /** The default bus. */
    public static c_2 a() {
        return DEFAULT;
    }

    /** Unregisters a subscriber. */
    public void d(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
