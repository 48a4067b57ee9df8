package com.cybenex.carlife.net;

/**
 * This class has no members. It declares only the type.
 */
public class UILNetworkUtils {
}
