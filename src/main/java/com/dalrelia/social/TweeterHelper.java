package com.dalrelia.social;

/**
 * Empty placeholder class.
 */
public class TweeterHelper {
}
