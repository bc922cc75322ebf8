package net.simonvt.menudrawer;

/**
 * Stand-in for the side-menu drawer library's state listener (net.simonvt.menudrawer), under the
 * short name the app calls: a(oldState, newState) is told each change of MenuDrawer's state.
 */
public interface k {
	void a(int oldState, int newState);
}
