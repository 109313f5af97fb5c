package edu.washington.cac.myuw.util;

import java.io.Serializable;

/**
 * An empty serializable object, usable as a synchronization lock.
 */
public class SynchObject implements Serializable
{
    /**
     * This holds no state; only the identity of the instance matters when it is used as a monitor.
     */
    public SynchObject() {}


}
