/*
 * Receives, per product id, a state and whether it is serviceable.
 */
package com.skt.tgiftcore.download2;

public abstract interface ServiceableListener
{
  public abstract void onServiceable3(String strPid, int nState, boolean bServiceable);

}
