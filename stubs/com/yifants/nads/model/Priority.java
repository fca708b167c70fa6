// Stand-in for the base ad SDK's conditional priority of an ad entry.
package com.yifants.nads.model;

public class Priority {
    public int value;
    public String condition;
}
