/*
 * Scans the network interfaces for one that is up and whose name starts with a tunnel prefix, and
 * stops at the first match.
 */
package unnamed;

import java.net.NetworkInterface;
import java.util.Collections;

/** Whether a VPN tunnel interface (tun, ppp, pptp) is up. */
public final class VpnDetector {
    private VpnDetector() {
    }

    public static boolean isVpnActive() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface matches or when listing them threw; both cases count as no
        // VPN.
        return false;
    }
}
