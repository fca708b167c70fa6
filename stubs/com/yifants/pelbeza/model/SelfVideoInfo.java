// Stand-in for the base ad SDK's self-ad video model: one campaign video as the campaign JSON gives it.
package com.yifants.pelbeza.model;

import java.io.Serializable;

public class SelfVideoInfo implements Serializable {
    public String type;
    public String videourl;
    public String condition;
    public int priority;
}
