// Stand-in for the base ad SDK's package monitor: keeps Constant.INSTALL_PACKAGE_NAMES (the
// installed packages that self ads leave out, and that install tasks count as done) in step with
// packages added to and removed from the device.
package com.yifants.pelbeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fineboost.core.plugin.Constant;

public class PackageReceiver extends BroadcastReceiver {
    public final Context context;

    public PackageReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String pkg = data == null ? null : data.getSchemeSpecificPart();
        if (pkg == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            Constant.INSTALL_PACKAGE_NAMES.add(pkg);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Constant.INSTALL_PACKAGE_NAMES.remove(pkg);
        }
    }
}
