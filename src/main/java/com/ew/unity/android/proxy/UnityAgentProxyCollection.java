package com.ew.unity.android.proxy;

/**
 * <p>All six proxies in one, for {@code UnityAgent.replaceAllProxy}
 */
public interface UnityAgentProxyCollection
        extends AdsProxy, ConnectionProxy, CoreProxy, InAppProxy, MediaProxy, OperateProxy {
}
