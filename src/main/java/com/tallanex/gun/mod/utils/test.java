package com.tallanex.gun.mod.utils;

/**
 * Base of AdsListener; it declares no members of its own.
 */
public interface test {
}
