// Stand-in for the base ad SDK's offer-task record: a task the user took from the offer wall
// (install an app, or follow a page), kept in the cached task list. result is set once the task
// is rewarded; hasTaskResult tells whether the task is done (an install task once its package is
// on the device).
package com.yifants.pelbeza.model;

import com.fineboost.core.plugin.Constant;

import java.io.Serializable;

public class TaskData implements Serializable {
    public String adtype;
    public String tasktype;
    public String pkgname;
    public String socialid;
    public String pageid;
    public String feature;
    public int coins;
    public boolean result;

    public boolean hasTaskResult() {
        if ("install".equals(tasktype)) {
            return pkgname != null && Constant.INSTALL_PACKAGE_NAMES.contains(pkgname);
        }
        return "follow".equals(tasktype);
    }
}
