/*
 * Empty class that declares no members.
 */
package com.skt.tgiftcore.placeholder;

public class Placeholder {

}
