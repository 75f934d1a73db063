/*
 * Stand-in for the push-notification SDK's entry point (OneSignal: OneSignal.getInAppMessages(),
 * OneSignal.getUser()), which no registry here serves. It has no push subscription id.
 */
package sdk;

import com.onesignal.user.internal.UserManager;

public final class AnalyticsSdk {
    /** The in-app messages manager: triggers have no messages to show here. */
    public static final class InAppMessages {
        /**
         * The trigger is dropped here, whereas the SDK keeps it to match in-app messages.
         */
        public void addTrigger(String key, String value) {
        }
    }

    private static final AnalyticsSdk INSTANCE = new AnalyticsSdk();
    private static final UserManager USER = new UserManager();
    private final InAppMessages inAppMessages = new InAppMessages();

    public static AnalyticsSdk getInstance() {
        return INSTANCE;
    }

    public static UserManager getUser() {
        return USER;
    }

    public InAppMessages getInAppMessages() {
        return inAppMessages;
    }
}
