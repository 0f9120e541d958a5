package il;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Stand-in for the Meta SDK's in-app purchase reader (obfuscated il.f): reads purchases from Play's old
 * billing service (IInAppBillingService) by reflection. No such service is bound here, so there are no purchases.
 */
public final class f {
    public static final f a = new f();

    /** The purchases the bound billing service holds; none without a service. */
    public static ArrayList<String> f(Context context, Object billingService) {
        return billingService == null ? new ArrayList<>() : a.a(a.d(context, billingService));
    }

    /** The class of that name, or null when the app does not have it. */
    public Class<?> b(Context context, String className) {
        try {
            return context.getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The class's public method of that name, or null. */
    public Method c(Class<?> cls, String name) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name)) return method;
        }
        return null;
    }

    /** The purchase history the service answers; Play's old billing service is not rebuilt, so it has none. */
    public ArrayList<String> d(Context context, Object billingService) {
        return new ArrayList<>();
    }

    /** The purchases of a history, as the SDK logs them. */
    public ArrayList<String> a(ArrayList<String> history) {
        return new ArrayList<>(history);
    }
}
