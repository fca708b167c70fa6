/*
 * Numbers message types; PURCHASE_UPDATED has the same value as ConnectionRetain.HAS_INTERSTITIAL.
 */
package com.ew.unity.android.internal;

/**
 * <p>管理Message的编号
 */
public final class MessageRetain {

    public final static int PURCHASE_UPDATED = 251658242;
}
