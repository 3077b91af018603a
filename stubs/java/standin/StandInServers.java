// Starts the stand-ins for the app's servers on this machine (listed in README.md); the start
// command and the tests call startAll().
package standin;

import standin.backend.BackendServer;
import standin.im.ImServer;

public class StandInServers {

    /** Idempotent: servers already started in this process, or ports held by another one, are left as they are. */
    public static void startAll() {
        try {
            BackendServer.start();
            ImServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }
}
