/*
 * Pairs a core fragment class with the UI class that FragmentNavigator starts in its place.
 */
package com.skt.tgiftcore.navigation;

class FragmentMapping
{
    final FragmentNavigator owner;

    Class coreClass;
    Class uiClass;

    FragmentMapping(FragmentNavigator navigator)
    {
        this.owner = navigator;
        
        coreClass   = null;
        uiClass     = null;
    }

}
