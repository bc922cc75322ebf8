/*
 * Base of ad responses; type tells the subclass: 0 error, 1 single ad, 2 list.
 */
package com.weldano.edmp;

abstract class AdResponse
{
    public int type;

    AdResponse(int type)
    {
        this.type = type;
    }
}
