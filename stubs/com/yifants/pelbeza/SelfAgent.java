// Stand-in for the self-promotion ads plugin's entry class. AdapterDetector enables the
// "fineadboost" network only when this class can be loaded; nothing calls into it.
package com.yifants.pelbeza;

public final class SelfAgent {
    private SelfAgent() {
    }
}
