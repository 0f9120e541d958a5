/*
 * A task that applies one flag to both AdRegistration testing and logging, so running it switches
 * the two on or off together.
 */
package app.ads2;

import com.amazon.device.ads.AdRegistration;

import ly.Task;

public final class InitRequest2 implements Task {
    public final boolean testingEnabled;

    public InitRequest2(boolean enabled) {
        this.testingEnabled = enabled;
    }

    @Override // ly.Task
    public final void run() {
        boolean enabled = this.testingEnabled;
        AdRegistration.enableTesting(enabled);
        AdRegistration.enableLogging(enabled);
    }
}
