// Stand-in for the base ad SDK's app-config update callback: called after BaseAgent.updateInfo
// has stored a fresh app config.
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}
