// Stand-in for the base ad SDK's self-ad image model: one campaign image, its type ("l" landscape,
// "p" portrait, "s" square) and its URL (a path on the resource domain).
package com.yifants.pelbeza.model;

import java.io.Serializable;

public class SelfImageInfo implements Serializable {
    public String imgtype;
    public String imgurl;
}
